/*
 * Builds one row of the history list as a LinearLayout inflated from adapteur_historique_item and
 * sized from objGlobal.fltHeight_View. setInformation_historique reads the vehicle data nested in
 * a clsInformation_Historique and fills five labels. It starts a photo download when the photo URL
 * differs from the last one requested. genereFontSize is applied separately and needs the views
 * found in the constructor. All fields are public, so other code can read or replace them
 * directly.
 */
package jalnora.Tablette_Controleur.ListView_Adapteur;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Historique;
import jalnora.Tablette_Controleur.clsUtils;
import jalnora.Tablette_Controleur.objGlobal;

public class lnHistorique_Item extends LinearLayout
{

    public ImageView ivPhoto_Chauffeur;
    public TextView tvNom_Chauffeur = null;
    public TextView tvNumero_Nom_Compagnie = null;
    public TextView tvType_Vehicule = null;
    public TextView tvNumero_Vehicule = null;
    public TextView tvDate_Heure = null;

    /**
     * Null until the first photo is requested. Because equals(null) is false, the first update
     * with a non-null URL always starts a download.
     */
    public String strUrlPhoto;

/********************************************************************************************************************************************/
    public lnHistorique_Item(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        //Initialisation de l'interface utilisateur
        LayoutInflater.from(context).inflate(R.layout.adapteur_historique_item, this);


        //Redimentionne le haut et le bas du linear layour
        LinearLayout.LayoutParams lpLnHistorique = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(objGlobal.fltHeight_View*0.7F));
        // Same sizing as the waiting-driver row: the row is 70% of fltHeight_View tall, with 3%
        // margins above and below, so 70 px and 3 px at 100.
        lpLnHistorique.setMargins(0, (int)(objGlobal.fltHeight_View*0.03F), 0, (int)(objGlobal.fltHeight_View*0.03F));
        this.setLayoutParams(lpLnHistorique);


        //Redimentionne le image view photo_chauffeur
        ivPhoto_Chauffeur = findViewById(R.id.ivPhoto_Chauffeur);
        // Padding here is 2% of fltHeight_View, so at 100 the 70 by 70 photo gets 2 px on each
        // side.
        ivPhoto_Chauffeur.setPadding( (int)(objGlobal.fltHeight_View*0.02F),   (int)(objGlobal.fltHeight_View*0.02F),   (int)(objGlobal.fltHeight_View*0.02F),   (int)(objGlobal.fltHeight_View*0.02F));
        ivPhoto_Chauffeur.setLayoutParams(new LinearLayout.LayoutParams((int)(objGlobal.fltHeight_View*0.7F),(int)(objGlobal.fltHeight_View*0.7F)));

        tvNom_Chauffeur = findViewById(R.id.tvNom_Chauffeur);
        tvNumero_Nom_Compagnie = findViewById(R.id.tvNumero_Nom_Compagnie);
        tvType_Vehicule = findViewById(R.id.tvType_Vehicule);
        tvNumero_Vehicule = findViewById(R.id.tvNumero_Vehicule);
        tvDate_Heure = findViewById(R.id.tvDate_Heure);
    }

/********************************************************************************************************************************************/
    //Met la taille des polices
    /********************************************************************************************************************************************/
    public void genereFontSize()
    {
        // All five labels take the single size in objGlobal.fltFont_Size.
        tvNom_Chauffeur.setTextSize(objGlobal.fltFont_Size);
        tvNumero_Nom_Compagnie.setTextSize(objGlobal.fltFont_Size);
        tvType_Vehicule.setTextSize(objGlobal.fltFont_Size);
        tvDate_Heure.setTextSize(objGlobal.fltFont_Size);
        tvNumero_Vehicule.setTextSize(objGlobal.fltFont_Size);
    }

/********************************************************************************************************************************************/
    /********************************************************************************************************************************************/
    public void setInformation_historique(clsInformation_Historique information_historique)
    {

        String strNom_Chauffeur ="";
        String strNumero_Nom_Compagnie = "";
        String strType_Vehicule = "";
        String strNumero_Vehicule = "";
        String strDate_Heure = "";

        strNom_Chauffeur = String.valueOf(information_historique.getInformation_vehicule().getStrNom_Chauffeur());
        // The company name is used directly, without the String.valueOf wrapping applied to the
        // driver name and the date.
        strNumero_Nom_Compagnie = information_historique.getInformation_vehicule().getStrNom_Compagnie();
        // The description is shown in parentheses only when it is not empty, for example "Berline
        // (Noir)". The type is concatenated first, so a null type appears as "null".
        strType_Vehicule = String.valueOf(information_historique.getInformation_vehicule().getStrType_Vehicule() + (!information_historique.getInformation_vehicule().getStrDescription_Vehicule().equals("") ? " (" + information_historique.getInformation_vehicule().getStrDescription_Vehicule() + ")" : ""));
        strNumero_Vehicule = objGlobal.objMain.getString(R.string.vehiculeNum)+information_historique.getInformation_vehicule().getStrNumero_Vehicule();
        // The date shown is getDateheure_prise_en_charge of the history record, not the
        // registration date used in the waiting row.
        strDate_Heure = String.valueOf(information_historique.getDateheure_prise_en_charge());


        //Label
        tvNom_Chauffeur.setText(strNom_Chauffeur);
        tvNumero_Nom_Compagnie.setText(strNumero_Nom_Compagnie);
        tvType_Vehicule.setText(strType_Vehicule);
        tvNumero_Vehicule.setText(strNumero_Vehicule);
        tvDate_Heure.setText(strDate_Heure);

        try {
            //Set la photo su chauffeur dans le imageView
            if (!information_historique.getInformation_vehicule().getStrPhoto_URL().equals(strUrlPhoto))
            {
                strUrlPhoto = String.valueOf(information_historique.getInformation_vehicule().getStrPhoto_URL());
                clsUtils.DownloadImageTask objDownload_Image = new clsUtils.DownloadImageTask(ivPhoto_Chauffeur, strUrlPhoto);
                objDownload_Image.start();
            }

        }
        catch(Exception e)
        {
            // Errors are only printed, and the labels set above stay in place.
            e.printStackTrace();
        }

    }

/********************************************************************************************************************************************/


    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
