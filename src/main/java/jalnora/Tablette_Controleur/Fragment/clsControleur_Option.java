/*
 * An options menu that sends the main activity to one of five other screens or back to the main
 * screen. onCreateView finds and sizes the views, and onViewCreated then wires one click listener
 * per view, so the fields must already be filled when the listeners are set. Each button calls
 * objGlobal.objMain.changeFragment with a fragment held in objGlobal and 1, while the close icon
 * passes fgmPrincipal and 0.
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

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.objGlobal;

public class clsControleur_Option extends Fragment {

    private Button btnHistorique_Transports;
    private Button btnChauffeurs_Attente;
    private Button btnGestion_Blocage;
    private Button btnListe_Intrus;
    private Button btnEnvoyer_Tous;
    private ImageView ibFerme_Option;
    private TextView tvOption;

    public clsControleur_Option() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View viewInflated = inflater.inflate(R.layout.controleur_options, container, false);

        // The close icon becomes a square half of objGlobal.fltHeight_View on each side. The title
        // uses twice the shared font size, and each button uses 1.2 times it. Failures are printed
        // and the view is still returned, so the fields assigned after the failing line stay null.
        try {
            ibFerme_Option = viewInflated.findViewById(R.id.ivFerme_Option);
            ViewGroup.LayoutParams lpFerme_Option = ibFerme_Option.getLayoutParams();
            lpFerme_Option.height = (int) (objGlobal.fltHeight_View/2);
            lpFerme_Option.width = lpFerme_Option.height;

            tvOption = viewInflated.findViewById(R.id.tvOption);
            tvOption.setTextSize(objGlobal.fltFont_Size*2);

            btnHistorique_Transports = viewInflated.findViewById(R.id.btnHistorique_Transports);
            btnHistorique_Transports.setTextSize(objGlobal.fltFont_Size*1.2f);

            btnChauffeurs_Attente = viewInflated.findViewById(R.id.btnChauffeurs_Attente);
            btnChauffeurs_Attente.setTextSize(objGlobal.fltFont_Size*1.2f);

            btnGestion_Blocage = viewInflated.findViewById(R.id.btnGestion_Blocage);
            btnGestion_Blocage.setTextSize(objGlobal.fltFont_Size*1.2f);

            btnEnvoyer_Tous = viewInflated.findViewById(R.id.btnEnvoyer_Tous);
            btnEnvoyer_Tous.setTextSize(objGlobal.fltFont_Size*1.2f);

            btnListe_Intrus = viewInflated.findViewById(R.id.btnListe_Intrus);
            btnListe_Intrus.setTextSize(objGlobal.fltFont_Size*1.2f);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        return viewInflated;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An exception while wiring is printed, and the views wired after the failing one get no
        // listener.
        try {
            btnEnvoyer_Tous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objGlobal.objMain.changeFragment(objGlobal.fgmAppel_Tous, 1);
                }
            });

            btnGestion_Blocage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objGlobal.objMain.changeFragment(objGlobal.fgmBlocage_Gestion, 1);
                }
            });

            btnChauffeurs_Attente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objGlobal.objMain.changeFragment(objGlobal.fgmChauffeur_Attente, 1);
                }
            });

            btnHistorique_Transports.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objGlobal.objMain.changeFragment(objGlobal.fgmHistorique, 1);
                }
            });

            btnListe_Intrus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objGlobal.objMain.changeFragment(objGlobal.fgmListe_Intrus, 1);
                }
            });

            // Closing always goes to the main screen, never to the screen shown before this one.
            ibFerme_Option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objGlobal.objMain.changeFragment(objGlobal.fgmPrincipal, 0);
                }
            });
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
