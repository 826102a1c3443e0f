/*
 * Shows an option panel for one vehicle in a basin. remplirInfo_Bassin fills the panel's texts and
 * stores the selected clsVehicule_Bassin, whose info_Vehicule every action button reads. The close
 * icon hides the panel, and the other handlers reuse it through performClick. The return button
 * sends a DELETE from a background thread, then closes the panel on a 200 answer or shows a toast
 * for any other code. The two block buttons close the panel, switch to the blocking fragment and
 * pass it the vehicle info. Their boolean is false for the vehicle button and true for the driver
 * button.
 */
package jalnora.Tablette_Controleur.Class;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jalnora.Tablette_Controleur.Fragment.clsControleur_Blocage_Vehicule_Chauffeur;
import jalnora.Tablette_Controleur.ListView_Adapteur.clsVehicule_Bassin;
import jalnora.Tablette_Controleur.MainActivity;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Vehicule;
import jalnora.Tablette_Controleur.clsHttpRest;
import jalnora.Tablette_Controleur.objGlobal;

public class clsOption_Bassin extends LinearLayout {

    public TextView tvNom_Chauffeur;
    public TextView tvNumero_Nom_Compagnie;
    public TextView tvType_Vehicule;
    public TextView tvBassin_Vehicule;
    public Button btnRetour_Aire;
    public Button btnBloquer_Vehicule;
    public Button btnBloquer_Chauffeur;
    /**
     * Must be set by remplirInfo_Bassin before any action button other than close is tapped,
     * because the handlers dereference it.
     */
    public clsVehicule_Bassin cvqBassin_Actuel;
    public ImageView ibFerme_Option;
    /**
     * Holds the latest DELETE response. It is written on the background thread and read afterwards
     * in the UI runnable that shows the toast.
     */
    clsHttpRest.clsRes strJSON;

    public clsOption_Bassin(Context context, @Nullable AttributeSet attrs){

        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.option_bassin,this);

        tvNom_Chauffeur = findViewById(R.id.tvNom_Chauffeur);
        tvNumero_Nom_Compagnie = findViewById(R.id.tvNumero_Nom_Compagnie);
        tvType_Vehicule = findViewById(R.id.tvType_Vehicule);
        tvBassin_Vehicule = findViewById(R.id.tvNumero_Vehicule);
        ibFerme_Option = findViewById(R.id.ivFerme_Option);
        btnRetour_Aire = findViewById(R.id.btnRetour_Aire_Attente);
        btnBloquer_Vehicule = findViewById(R.id.btnBloquer_Vehicule);
        btnBloquer_Chauffeur = findViewById(R.id.btnBloquer_Chauffeur);

        ibFerme_Option.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE hides the panel and also removes it from layout.
                setVisibility(GONE);
            }
        });

        btnRetour_Aire.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    public void run() {
                        // For example, company 12 and vehicle 345 give the base plus
                        // "12/345/replacement".
                        strJSON = objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlDelete_Vehicule_Bassin + cvqBassin_Actuel.info_Vehicule.getIntCompagnie_ID() + "/" + cvqBassin_Actuel.info_Vehicule.getIntVehicule_ID() + "/replacement", "DELETE", "");
                        if (strJSON.ResponseCode != 200) {
                            objGlobal.objMain.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Codes 400, 401 and 404 get specific messages, and any other
                                    // code shows the generic prefix followed by the code.
                                    Toast.makeText(objGlobal.objMain, strJSON.ResponseCode == 400 ? objGlobal.objMain.getString(R.string.mauvaise_requete) :
                                            strJSON.ResponseCode == 401 ? objGlobal.objMain.getString(R.string.non_authorize) :
                                                    strJSON.ResponseCode == 404 ? objGlobal.objMain.getString(R.string.aucun_bassin_trouve) :
                                                            objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        else{
                            objGlobal.objMain.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Closing goes through the close icon on the UI thread, so
                                    // hiding stays in one place.
                                    ibFerme_Option.performClick();

                                }
                            });
                        }
                    }
                }).start();
            }
        });

        btnBloquer_Vehicule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The panel is closed before the fragment switch. The blocking fragment is then
                // given the vehicle info, false for a vehicle block, and the principal fragment to
                // use.
                ibFerme_Option.performClick();
                objGlobal.objMain.changeFragment(objGlobal.fgmBlocage_Chauffeur_Vehicule,1);
                clsInformation_Vehicule info_vehicule = cvqBassin_Actuel.info_Vehicule;
                ((clsControleur_Blocage_Vehicule_Chauffeur) objGlobal.fgmBlocage_Chauffeur_Vehicule).setChauffeur_Vehicule_Bloque(info_vehicule, false, objGlobal.fgmPrincipal);
            }
        });

        btnBloquer_Chauffeur.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                ibFerme_Option.performClick(); //ferme la fenêtre d'option
                objGlobal.objMain.changeFragment(objGlobal.fgmBlocage_Chauffeur_Vehicule,1);
                // Identical to the vehicle handler except that true is passed instead of false.
                clsInformation_Vehicule info_vehicule = cvqBassin_Actuel.info_Vehicule;
                ((clsControleur_Blocage_Vehicule_Chauffeur) objGlobal.fgmBlocage_Chauffeur_Vehicule).setChauffeur_Vehicule_Bloque(info_vehicule, true, objGlobal.fgmPrincipal);
            }
        });

    }

    public void remplirInfo_Bassin(String m_strNom_Chauffeur, String m_strNumero_Nom_Compagnie, String m_strType_Vehicule, String m_strBassin_Vehicule, clsVehicule_Bassin m_cvqBassin_Actuel){
        tvNom_Chauffeur.setText(m_strNom_Chauffeur);
        tvNumero_Nom_Compagnie.setText(m_strNumero_Nom_Compagnie);
        tvType_Vehicule.setText(m_strType_Vehicule);
        tvBassin_Vehicule.setText(m_strBassin_Vehicule);


        cvqBassin_Actuel = m_cvqBassin_Actuel;

    }

    /**
     * Applies the global font size to every text and button. The close icon is made square at half
     * the global view height, e.g. a height of 80 gives 40px, so its layout params must already
     * exist.
     */
    public void genereFont_Size() {
        tvNom_Chauffeur.setTextSize(objGlobal.fltFont_Size);
        tvNumero_Nom_Compagnie.setTextSize(objGlobal.fltFont_Size);
        tvType_Vehicule.setTextSize(objGlobal.fltFont_Size);
        tvBassin_Vehicule.setTextSize(objGlobal.fltFont_Size);
        ViewGroup.LayoutParams lpFerme_Option = ibFerme_Option.getLayoutParams();
        lpFerme_Option.height = (int) (objGlobal.fltHeight_View / 2f);
        lpFerme_Option.width = (int) (objGlobal.fltHeight_View / 2f);
        btnRetour_Aire.setTextSize(objGlobal.fltFont_Size);
        btnBloquer_Vehicule.setTextSize(objGlobal.fltFont_Size);
        btnBloquer_Chauffeur.setTextSize(objGlobal.fltFont_Size);
    }
}
