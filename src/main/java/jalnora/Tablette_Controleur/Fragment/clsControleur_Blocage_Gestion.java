/*
 * Shows a blocking-management screen with two buttons that open the same list dialog, one with
 * isChauffeur(true) and one with isChauffeur(false), plus a close icon. onCreateView inflates the
 * layout and sizes the views from global metrics; onViewCreated creates one
 * clsDialog_Vehicule_Blocage and shares it between both buttons, setting its mode before each
 * show.
 */
package jalnora.Tablette_Controleur.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jalnora.Tablette_Controleur.Dialog.clsDialog_Vehicule_Blocage;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.objGlobal;

public class clsControleur_Blocage_Gestion extends Fragment {

    //#region ----- Variable -----

    private Button btnGestion_Blocage_Chauffeur;
    private Button btnGestion_Blocage_Vehicule;

    private TextView tvBlocage_Gestion_Titre;

    private ImageView ivFerme_Option;

    //#endregion

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View viewInflated = inflater.inflate(R.layout.controleur_blocage_gestion, container, false);

        // Any exception while looking up or sizing views is printed and the layout is still
        // returned; onViewCreated relies on the close icon and both buttons having been assigned
        // here.
        try {

            ivFerme_Option = viewInflated.findViewById(R.id.ivFerme_Option);
            ViewGroup.LayoutParams lpFerme_Option = ivFerme_Option.getLayoutParams();
            // The close icon is a square half the global view height, so a fltHeight_View of 100
            // gives 50 by 50 pixels.
            lpFerme_Option.height = (int)(objGlobal.fltHeight_View / 2f);
            lpFerme_Option.width = lpFerme_Option.height;

            tvBlocage_Gestion_Titre = viewInflated.findViewById(R.id.tvBlocage_Gestion_Titre);
            tvBlocage_Gestion_Titre.setTextSize(objGlobal.fltFont_Size * 2f);

            btnGestion_Blocage_Chauffeur = viewInflated.findViewById(R.id.btnGestion_Blocage_Chauffeur);
            btnGestion_Blocage_Chauffeur.setTextSize(objGlobal.fltFont_Size * 1.5f);

            btnGestion_Blocage_Vehicule = viewInflated.findViewById(R.id.btnGestion_Blocage_Vehicule);
            btnGestion_Blocage_Vehicule.setTextSize(objGlobal.fltFont_Size * 1.5f);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewInflated;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A single dialog serves both buttons, so the mode flag and content view set on each click
        // replace whatever the previous click set.
        final clsDialog_Vehicule_Blocage dialog = new clsDialog_Vehicule_Blocage(getContext());

        ivFerme_Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objGlobal.objMain.changeFragment(objGlobal.fgmOption, 1);
            }
        });

        btnGestion_Blocage_Chauffeur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the dialog is open is ignored, so the other button cannot switch the
                // mode of a dialog already on screen; otherwise the mode is set first, then the
                // list_choix layout is applied again and the dialog shown.
                if (!dialog.isShowing()) {
                    dialog.isChauffeur(true);
                    dialog.setContentView(R.layout.list_choix);
                    dialog.show();
                }
            }
        });

        btnGestion_Blocage_Vehicule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dialog.isShowing()) {
                    // Same steps as the other button, with isChauffeur(false).
                    dialog.isChauffeur(false);
                    dialog.setContentView(R.layout.list_choix);
                    dialog.show();
                }
            }
        });

    } // Fin de onViewCreated
}
