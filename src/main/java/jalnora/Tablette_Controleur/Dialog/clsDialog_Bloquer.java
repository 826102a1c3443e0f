/*
 * Shows a small dialog for choosing whether to block the driver or the vehicle of one vehicle
 * record, then opens the shared blocking fragment set up for that choice and closes.
 * setInformation_vehicule and setFragment_Precedent should be called before a button is pressed,
 * since both values are passed straight to the fragment. Touches inside the dialog are reported to
 * the main activity as user interaction.
 */
package jalnora.Tablette_Controleur.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jalnora.Tablette_Controleur.Fragment.clsControleur_Blocage_Vehicule_Chauffeur;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Vehicule;
import jalnora.Tablette_Controleur.objGlobal;

public class clsDialog_Bloquer extends Dialog{

    private clsInformation_Vehicule information_vehicule;
    private Fragment fgmFragment_Precedent;

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        // Only finger lifts are reported, so one tap counts once rather than once per move event.
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            objGlobal.objMain.onUserInteraction();
        }
        return super.dispatchTouchEvent(ev);
    }

    public clsDialog_Bloquer(@NonNull Context context) {
        super(context);
        // A transparent window background leaves only the inflated layout visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = (LayoutInflater)objGlobal.objMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(layoutResID, null);
        setContentView(layout);

        TextView tvTitle = findViewById(R.id.tvBlocage_Gestion_Titre);
        tvTitle.setTextSize(objGlobal.fltFont_Size * 2f);

        Button btnBloquer_Chauffeur = findViewById(R.id.btnGestion_Blocage_Chauffeur);
        btnBloquer_Chauffeur.setTextSize(objGlobal.fltFont_Size * 1.5f);

        Button btnBloquer_Vehicule = findViewById(R.id.btnGestion_Blocage_Vehicule);
        btnBloquer_Vehicule.setTextSize(objGlobal.fltFont_Size * 1.5f);

        btnBloquer_Chauffeur.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The fragment is shown first and then configured; true selects driver blocking,
                // while the vehicle button passes false. The cast requires the global fragment to
                // be a clsControleur_Blocage_Vehicule_Chauffeur.
                objGlobal.objMain.changeFragment(objGlobal.fgmBlocage_Chauffeur_Vehicule, 1);

                ((clsControleur_Blocage_Vehicule_Chauffeur)objGlobal.fgmBlocage_Chauffeur_Vehicule).setChauffeur_Vehicule_Bloque(information_vehicule, true, fgmFragment_Precedent);

                clsDialog_Bloquer.this.dismiss();

            }
        });

        btnBloquer_Vehicule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objGlobal.objMain.changeFragment(objGlobal.fgmBlocage_Chauffeur_Vehicule, 1);

                ((clsControleur_Blocage_Vehicule_Chauffeur)objGlobal.fgmBlocage_Chauffeur_Vehicule).setChauffeur_Vehicule_Bloque(information_vehicule, false, fgmFragment_Precedent);

                clsDialog_Bloquer.this.dismiss();

            }
        });

        ImageView ivFerme_Gestion = findViewById(R.id.ivFerme_Option);
        ViewGroup.LayoutParams layParams = ivFerme_Gestion.getLayoutParams();

        // The close icon is square, half of fltHeight_View on each side.
        layParams.height = (int)(objGlobal.fltHeight_View / 2f);
        layParams.width = layParams.height;

        ivFerme_Gestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clsDialog_Bloquer.this.dismiss();
            }
        });

        // The window is 5 by 4.4 times fltHeight_View, e.g. 1000 by 880 with 200.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = (int)(objGlobal.fltHeight_View * 5);
        lp.height = (int)(objGlobal.fltHeight_View * 4.4);
        getWindow().setAttributes(lp);
    }

    public void setInformation_vehicule(clsInformation_Vehicule information_vehicule){
        this.information_vehicule = information_vehicule;
    }

    public void setFragment_Precedent(Fragment fgmFragment_Precedent){
        this.fgmFragment_Precedent = fgmFragment_Precedent;
    }
}
