/*
 * Shows an action dialog for one vehicle, in which two buttons hand the vehicle to the shared
 * blocking fragment (one to block the driver, one to block the vehicle) and a third moves it to
 * the place chosen in a spinner through a REST GET call. The caller creates the dialog and
 * supplies the vehicle and the fragment to return to through the two setters. It then calls
 * setContentView with a layout, which wires every view and sizes the window. The transfer request
 * runs on a worker thread and reports back on the UI thread, where it shows any error and closes
 * the dialog.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import jalnora.Tablette_Controleur.Fragment.clsControleur_Blocage_Vehicule_Chauffeur;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Vehicule;
import jalnora.Tablette_Controleur.clsHttpRest;
import jalnora.Tablette_Controleur.objGlobal;

import java.util.ArrayList;
import java.util.List;

public class clsDialog_Chauffeur_Attente extends Dialog {

    /**
     * Vehicle whose company and vehicle IDs build the transfer URL and which is passed to the
     * blocking fragment; it stays null until setInformation_vehicule is called, so it must be set
     * before any button is pressed.
     */
    private clsInformation_Vehicule             information_vehicule;
    /**
     * Fragment handed on to the blocking fragment together with the vehicle, exactly as it was
     * given to setFragment_Precedent.
     */
    private Fragment                            fgmFragment_Precedent;

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        // Touches land on the dialog's own window, so the main activity would not otherwise see
        // them; forwarding only ACTION_UP reports one interaction per tap instead of one per move
        // event.
        if (ev.getAction() == MotionEvent.ACTION_UP)   objGlobal.objMain.onUserInteraction();
        return super.dispatchTouchEvent( ev );

    }

    public clsDialog_Chauffeur_Attente(@NonNull Context context) {

        super(context);

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Overrides the resource-ID form so inflation goes through the main activity's inflater, then
     * passes the view to the View overload, which does not call back here; every findViewById
     * below depends on that content being set first.
     */
    @Override
    public void setContentView(int layoutResID) {


        LayoutInflater  inflater    = (LayoutInflater) objGlobal.objMain.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        setContentView(inflater.inflate(layoutResID, null));

        TextView  tvTitle                   = findViewById(R.id.tvBlocage_Gestion_Titre);
                  // Text sizes scale from the shared base font size: the title at twice it and the
                  // buttons at one and a half times, so a base of 12 gives 24 and 18.
                  tvTitle.setTextSize(objGlobal.fltFont_Size * 2);

        final Button    btnBloquer_Chauffeur  = findViewById(R.id.btnGestion_Blocage_Chauffeur);
                        btnBloquer_Chauffeur.setTextSize(objGlobal.fltFont_Size * 1.5f);

        final Button    btnBloquer_Vehicule = findViewById(R.id.btnGestion_Blocage_Vehicule);
                        btnBloquer_Vehicule.setTextSize(objGlobal.fltFont_Size * 1.5f);

        final Button    btnTransfer_Quai    = findViewById(R.id.btnTransfer_Quai);
                        btnTransfer_Quai.setTextSize(objGlobal.fltFont_Size * 1.5f);

        final Spinner   spnTransfer_Quai    = findViewById(R.id.spnTransfer_quai);

        // The spinner holds exactly these two labels, and the transfer thread compares the
        // selected item against the same resource strings to pick the destination.
        List<String>    arraySpinner = new ArrayList<>();
                        arraySpinner.add(objGlobal.objMain.getString(R.string.premier));
                        arraySpinner.add(objGlobal.objMain.getString(R.string.dernier));


        ArrayAdapter<String> adapter = new ArrayAdapter<>( objGlobal.objMain,
                                                            android.R.layout.simple_spinner_item,
                                                            arraySpinner);

                             adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnTransfer_Quai.setAdapter(adapter);

        btnBloquer_Chauffeur.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                                // Switches to the shared blocking fragment first, then loads it
                                // with the vehicle, true for driver blocking and the fragment to
                                // return to, and only then closes this dialog.
                                objGlobal.objMain.changeFragment(objGlobal.fgmBlocage_Chauffeur_Vehicule,
                                                                         1);

                                ((clsControleur_Blocage_Vehicule_Chauffeur)objGlobal.fgmBlocage_Chauffeur_Vehicule )
                                        .setChauffeur_Vehicule_Bloque( information_vehicule,
                                                                       true,
                                                                       fgmFragment_Precedent);
                                dismiss();

                    }
                }
        );

        btnBloquer_Vehicule.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                                // Same sequence as the driver button, but passes false so the
                                // blocking fragment handles the vehicle itself.
                                objGlobal.objMain.changeFragment(objGlobal.fgmBlocage_Chauffeur_Vehicule,
                                                                         1);

                                ((clsControleur_Blocage_Vehicule_Chauffeur)objGlobal.fgmBlocage_Chauffeur_Vehicule )
                                            .setChauffeur_Vehicule_Bloque( information_vehicule,
                                                                                   false,
                                                                                    fgmFragment_Precedent);
                                dismiss();

                    }
                }
        );

        // Mettre la taille de la fermeture au 1/2 de la hauteur de vue
        final     ImageView  ivFerme_Gestion    = findViewById(R.id.ivFerme_Option);
        final ViewGroup.LayoutParams  lpFerme_Option = ivFerme_Gestion.getLayoutParams();
                                // With fltHeight_View at 200, the close icon becomes 100 by 100
                                // pixels, kept square by copying the height into the width.
                                lpFerme_Option.height = (int) (  objGlobal.fltHeight_View / 2);
                                lpFerme_Option.width = lpFerme_Option.height;



        ivFerme_Gestion.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                                dismiss();
                    }
                }
        );


        btnTransfer_Quai.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                                // The HTTP call runs on a new thread because Android does not
                                // allow network access on the main thread; all view work is posted
                                // back with runOnUiThread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The first label maps to 0/0 and the last to 0/9999; any
                                        // other item starts at 0/9999 and, if the lookup succeeds,
                                        // becomes the company ID and vehicle ID of the boarding
                                        // basin entry at the selected 1-based position, while any
                                        // exception leaves 0/9999.
                                        String      strDestination      = "0/0";

                                        if ( spnTransfer_Quai.getSelectedItem().equals(
                                                objGlobal.objMain.getString(R.string.premier))) {
                                            strDestination       = "0/0";
                                        } else if (spnTransfer_Quai.getSelectedItem().equals(
                                                objGlobal.objMain.getString(R.string.dernier)) ) {
                                            strDestination       = "0/9999";
                                        }else {
                                            strDestination = "0/9999";
                                            try {
                                                clsInformation_Vehicule information_vehicule_destination
                                                        = objGlobal.clsInfo_Generale
                                                        .getClsInformation_Bassin_Embarquement().getInfo_Vehicule()
                                                        .get( (Integer) spnTransfer_Quai.getSelectedItem() - 1);

                                                strDestination = information_vehicule_destination.getIntCompagnie_ID() + "/" +
                                                            information_vehicule_destination.getIntVehicule_ID();

                                            } catch( Exception e ) {

                                            }
                                        }


                                        // Example: company 3, vehicle 17 and the last label give
                                        // urlGet_Deplacement followed by 2/3/17/apres/0/9999, sent
                                        // as a GET with an empty body.
                                        final clsHttpRest.clsRes    strJSON   =
                                                objGlobal.objHttpRest.doRequest(
                                                        objGlobal.objHttpRest.urlGet_Deplacement + "2/" +
                                                        information_vehicule.getIntCompagnie_ID() + "/" +
                                                        information_vehicule.getIntVehicule_ID() +
                                                        "/apres/" + strDestination ,
                                                        "GET","");

                                        // Any status other than 200 shows a long toast: 400 and
                                        // 401 get their own messages, 404 reports the company or
                                        // vehicle as not found, and any other code is appended to
                                        // the code label, for example 500.
                                        if ( strJSON.ResponseCode != 200 ) {

                                            objGlobal.objMain.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText( objGlobal.objMain,
                                                            strJSON.ResponseCode == 400 ?
                                                                    objGlobal.objMain.getString(R.string.mauvaise_requete)
                                                                    : strJSON.ResponseCode == 401 ?
                                                                            objGlobal.objMain.getString(R.string.non_authorize)
                                                                            : strJSON.ResponseCode == 404 ?
                                                                            objGlobal.objMain.getString(R.string.compagnie_vehicule_introuvable)
                                                                            : objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode,
                                                            Toast.LENGTH_LONG
                                                    ).show();
                                                }
                                            });

                                        }

                                        // Runs whatever the status was, so the dialog closes after
                                        // both success and error; clicking the close icon reuses
                                        // its dismiss handler.
                                        objGlobal.objMain.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                ivFerme_Gestion.performClick();

                                            }
                                        });
                                    }
                                }).start();
                    }
                }
        );



        WindowManager.LayoutParams lpDialog_Bloquer = new WindowManager.LayoutParams();


        // Copying the current attributes keeps the window's other settings and overrides only its
        // size.
        lpDialog_Bloquer.copyFrom(this.getWindow().getAttributes());

        // The window size scales from fltHeight_View: at 200 the dialog is 1000 wide and 880 high,
        // cast down to whole pixels.
        lpDialog_Bloquer.width  = (int)(objGlobal.fltHeight_View * 5);
        lpDialog_Bloquer.height = (int)(objGlobal.fltHeight_View * 4.4);


        this.getWindow().setAttributes(lpDialog_Bloquer);

    }

    public void setInformation_vehicule(clsInformation_Vehicule information_vehicule) {
        this.information_vehicule = information_vehicule;
    }

    public void setFragment_Precedent(Fragment fgmFragment_Precedent) {
        this.fgmFragment_Precedent = fgmFragment_Precedent;
    }
}
