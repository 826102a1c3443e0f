/*
 * Shows a screen with two option checkboxes and a send button, and posts a general announcement to
 * the server when the button is pressed. onCreateView inflates the layout and sizes its views from
 * the global screen metrics, and onViewCreated wires the close icon back to the option fragment
 * and the send button to a request on a background thread. A 200 reply returns to the option
 * fragment by simulating a click on the close icon; any other code shows a toast on the UI thread.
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
import android.widget.Toast;

import jalnora.Tablette_Controleur.Class.clsCustom_CheckBox;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsParam_Envoi_Message_General_V1;
import jalnora.Tablette_Controleur.clsHttpRest;
import jalnora.Tablette_Controleur.objGlobal;

public class clsControleur_Appel_Tous extends Fragment {

    //#region ----- Variable -----

    private Button btnEnvoyer;

    private TextView tvAppel_Tous_Titre;

    private clsCustom_CheckBox chkPlus_Vans;
    private clsCustom_CheckBox chkPlus_Berlines;

    private ImageView ivFerme_Option;

    //#endregion

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View viewInflated = inflater.inflate(R.layout.controleur_appel_tous, container, false);

        // Any exception while looking up or sizing views is printed and the inflated layout is
        // still returned; onViewCreated relies on ivFerme_Option and btnEnvoyer having been
        // assigned here.
        try {

            ivFerme_Option = viewInflated.findViewById(R.id.ivFerme_Option);
            ViewGroup.LayoutParams lpFerme_Option = ivFerme_Option.getLayoutParams();
            // The close icon is a square half the global view height: a fltHeight_View of 120
            // gives 60 by 60 pixels, and the cast truncates, so 121 also gives 60.
            lpFerme_Option.height = (int)(objGlobal.fltHeight_View / 2f);
            lpFerme_Option.width = lpFerme_Option.height;

            tvAppel_Tous_Titre = viewInflated.findViewById(R.id.tvAppel_Tous_Titre);
            tvAppel_Tous_Titre.setTextSize(objGlobal.fltFont_Size * 2f);

            chkPlus_Vans = viewInflated.findViewById(R.id.chkPlus_Vans);
            chkPlus_Vans.setText(getResources().getString(R.string.plus_de_vans));
            (( ViewGroup.MarginLayoutParams)chkPlus_Vans.getLayoutParams()).leftMargin = (int)(objGlobal.fltFont_Size / 2f) ;
            // Box size scales with the global font size: a fltFont_Size of 20 gives 52, next to
            // the left margin of 10 set just above.
            chkPlus_Vans.setCustom_Checkbox_Size(objGlobal.fltFont_Size * 2.6f);

            chkPlus_Berlines = viewInflated.findViewById(R.id.chkPlus_Berlines);
            chkPlus_Berlines.setText(getResources().getString(R.string.plus_de_berlines));
            (( ViewGroup.MarginLayoutParams)chkPlus_Berlines.getLayoutParams()).leftMargin = (int)(objGlobal.fltFont_Size / 2f) ;
            chkPlus_Berlines.setCustom_Checkbox_Size(objGlobal.fltFont_Size * 2.6f);

            btnEnvoyer = viewInflated.findViewById(R.id.btnEnvoyer);
            btnEnvoyer.setTextSize(objGlobal.fltFont_Size * 1.5f);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewInflated;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivFerme_Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the option fragment through the main activity's changeFragment.
                objGlobal.objMain.changeFragment(objGlobal.fgmOption, 1);
            }
        });

        btnEnvoyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request runs on a new thread because Android does not allow network calls on
                // the main thread; each tap starts its own thread, so repeated taps send the
                // announcement once per tap.
                new Thread(new Runnable() {
                    public void run() {

                        // The body is a clsParam_Envoi_Message_General_V1 built from the fixed
                        // text "Appel général", serialized by Genson and posted to
                        // urlPost_Annonce_Generale.
                        clsParam_Envoi_Message_General_V1 objParam_Envoi_Message_General = new clsParam_Envoi_Message_General_V1("Appel général");
                        String params = objGlobal.objGenson.serialize(objParam_Envoi_Message_General);

                        clsHttpRest.clsRes strJSON = objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlPost_Annonce_Generale, "POST", params);

                        // On 200, performClick runs the close icon's listener straight from this
                        // worker thread, whereas the error branch goes through runOnUiThread.
                        if (strJSON.ResponseCode == 200) {
                            // Permet de revenir au Fragment des options
                            ivFerme_Option.performClick();
                        } else {
                            // Affichage error selon le cas:
                            objGlobal.objMain.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Code 400 maps to the mauvaise_requete string, 401 to
                                    // non_authorize, and any other code, say 500, to the code
                                    // string followed by 500.
                                    Toast.makeText(objGlobal.objMain,
                                            ( (strJSON.ResponseCode == 400) ? objGlobal.objMain.getString(R.string.mauvaise_requete) : ( (strJSON.ResponseCode == 401) ? objGlobal.objMain.getString(R.string.non_authorize) : objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode) ), Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    } // Fin du run()
                }).start(); // Fin du thread
            }
        });

    }
}
