/*
 * Builds one row of the waiting-driver list as a LinearLayout inflated from
 * adapteur_chauffeur_attente_item and sized from objGlobal.fltHeight_View. setInformation_vehicule
 * copies a clsInformation_Vehicule into six labels. It starts a photo download only when the photo
 * URL has changed, then picks a red, yellow or green background. isInformation_Identique builds
 * the same label strings and compares them with what is shown and with the last photo URL, so a
 * caller can skip an update when nothing changed. genereFontSize must be called separately, after
 * the constructor has looked up the views it uses.
 */
package jalnora.Tablette_Controleur.ListView_Adapteur;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Vehicule;
import jalnora.Tablette_Controleur.clsUtils;
import jalnora.Tablette_Controleur.objGlobal;

public class lnChauffeur_Attente_Item extends LinearLayout
{

    private ImageView ivPhoto_Chauffeur = null;
    private TextView tvNumero_Vehicule = null;
    private TextView tvNom_Chauffeur = null;
    private TextView tvType_Vehicule = null;
    private TextView tvNumero_Nom_Compagnie = null;
    private TextView tvDate_Heure = null;
    private TextView tvAccroche = null;

    /**
     * Holds the URL of the photo last handed to the downloader. Each update compares against it so
     * the same photo is not fetched again, and isInformation_Identique checks it too.
     */
    private String strUrlPhoto = "";

/********************************************************************************************************************************************/
    /********************************************************************************************************************************************/
    public lnChauffeur_Attente_Item(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        //Initialisation de l'interface utilisateur
        LayoutInflater.from(context).inflate(R.layout.adapteur_chauffeur_attente_item, this);

        //Redimentionne le haut et le bas du linear layour
        LinearLayout.LayoutParams lpLnChauffeur_Attente = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(objGlobal.fltHeight_View*0.7F));
        // The row is 70% of objGlobal.fltHeight_View tall, with 3% above and below. With
        // fltHeight_View at 100, the row is 70 px tall with 3 px margins; the int casts truncate
        // any fraction.
        lpLnChauffeur_Attente.setMargins(0, (int)(objGlobal.fltHeight_View*0.03F), 0, (int)(objGlobal.fltHeight_View*0.03F));
        this.setLayoutParams(lpLnChauffeur_Attente);


        ivPhoto_Chauffeur = findViewById(R.id.ivPhoto_Chauffeur);
        // The photo is a square as tall as the row, padded by 1.5% on each side. At 100 this gives
        // a 70 by 70 image with 1 px of padding, because 1.5 truncates to 1.
        ivPhoto_Chauffeur.setPadding((int)(objGlobal.fltHeight_View*0.015F), (int)(objGlobal.fltHeight_View*0.015F), (int)(objGlobal.fltHeight_View*0.015F), (int)(objGlobal.fltHeight_View*0.015F));
        ivPhoto_Chauffeur.setLayoutParams(new LinearLayout.LayoutParams((int)(objGlobal.fltHeight_View*0.7F), (int)(objGlobal.fltHeight_View*0.7F)));

        // These ids must exist in the inflated layout. findViewById returns null otherwise, and
        // the later setText and setTextSize calls would then throw.
        tvNumero_Nom_Compagnie =findViewById(R.id.tvNumero_Nom_Compagnie);
        tvDate_Heure =findViewById(R.id.tvDate_Heure);
        tvAccroche =findViewById(R.id.tvAccroche);
        tvNom_Chauffeur =findViewById(R.id.tvNom_Chauffeur);
        tvNumero_Vehicule =findViewById(R.id.tvNumero_Vehicule);
        tvType_Vehicule =findViewById(R.id.tvType_Vehicule);
    }

/********************************************************************************************************************************************/
    //Met la taille des polices
    /********************************************************************************************************************************************/
    public void genereFontSize()
    {
        // All six labels get the same size. The constructor does not set it, so this must run
        // after construction whenever objGlobal.fltFont_Size is known.
        tvNumero_Nom_Compagnie.setTextSize(objGlobal.fltFont_Size);
        tvDate_Heure.setTextSize(objGlobal.fltFont_Size);
        tvAccroche.setTextSize(objGlobal.fltFont_Size);
        tvNom_Chauffeur.setTextSize(objGlobal.fltFont_Size);
        tvNumero_Vehicule.setTextSize(objGlobal.fltFont_Size);
        tvType_Vehicule.setTextSize(objGlobal.fltFont_Size);
    }

/********************************************************************************************************************************************/
    /********************************************************************************************************************************************/
    public void setInformation_vehicule(clsInformation_Vehicule information_vehicule)
    {
        String strNumero_Nom_Compagnie = "";
        String strDate_Heure = "";
        String strStatus_Accrochage = "";
        String strNom_Chauffeur = "";
        String strNumero_Vehicule = "";
        String strType_Vehicule = "";


        // String.valueOf turns a null getter result into the text "null" instead of failing. The
        // status on the next line is assigned without this wrapping.
        strNumero_Nom_Compagnie = String.valueOf(information_vehicule.getStrNom_Compagnie()) ;
        strDate_Heure = String.valueOf(information_vehicule.getStrDateHeure_Inscription());
        strStatus_Accrochage = information_vehicule.getStrEst_Accroche();
        strNom_Chauffeur = String.valueOf(information_vehicule.getStrNom_Chauffeur());
        // The vehicle number is prefixed with the vehiculeNum string resource, read through
        // objGlobal.objMain.
        strNumero_Vehicule = objGlobal.objMain.getString(R.string.vehiculeNum)+information_vehicule.getStrNumero_Vehicule();
        // The description is added in parentheses only when it is not empty. Type Berline with
        // description Noir shows "Berline (Noir)"; with an empty description it shows just
        // "Berline". isInformation_Identique builds this text the same way, so both must change
        // together.
        strType_Vehicule = String.valueOf(information_vehicule.getStrType_Vehicule()) + (!information_vehicule.getStrDescription_Vehicule().equals("") ? " (" + information_vehicule.getStrDescription_Vehicule() + ")" : "");


        tvNumero_Nom_Compagnie.setText(strNumero_Nom_Compagnie);
        tvDate_Heure.setText(strDate_Heure);
        tvAccroche.setText(strStatus_Accrochage);
        tvNom_Chauffeur.setText(strNom_Chauffeur);
        tvNumero_Vehicule.setText(strNumero_Vehicule);
        tvType_Vehicule.setText(strType_Vehicule);

        //Set dans le imageview la photo du chauffeur
        if (!information_vehicule.getStrPhoto_URL().equals(strUrlPhoto)) {
            setPhoto_Chauffeur(information_vehicule);
        }

        //Va chercher la coleur d'arrier plan
        setBackground_Drawable(information_vehicule, strStatus_Accrochage);
        // Asks for a redraw once the labels, the photo request and the background have all been
        // updated.
        this.invalidate();
    }

/********************************************************************************************************************************************/
    //Set dans le imageview la photo du chauffeur
    /********************************************************************************************************************************************/
    public void setPhoto_Chauffeur(clsInformation_Vehicule information_vehicule)
    {
        try {

            // Clears the current bitmap first, so the previous driver's photo is not left in the
            // view for a new driver.
            ivPhoto_Chauffeur.setImageBitmap(null);
            // The URL is recorded before the download object is built. If a later step throws, the
            // URL stays recorded, and an update with the same URL will not start another download.
            strUrlPhoto = String.valueOf(information_vehicule.getStrPhoto_URL());
            clsUtils.DownloadImageTask objDownload_Image = new clsUtils.DownloadImageTask(ivPhoto_Chauffeur, strUrlPhoto);
            objDownload_Image.start();
        }
        catch(Exception e)
        {
            // Any exception is only printed. The labels stay filled and the photo stays cleared.
            e.printStackTrace();
        }
    }



/********************************************************************************************************************************************/
    //Va chercher la coleur d'arrier plan
    /********************************************************************************************************************************************/
    public void setBackground_Drawable(clsInformation_Vehicule information_vehicule, String strStatus_Accrochage)
    {
        try {
            // Holds the constant state of the current background. It is compared with the target
            // drawable's state so the background is not set again when it already matches. It
            // stays null when there is no background, which forces the first set.
            Drawable.ConstantState objConstantState = null;

            if(getBackground() != null) objConstantState = getBackground().getConstantState();

            // A current block on the driver or on the vehicle takes priority over the status and
            // gives red. Otherwise the row is yellow when the status text equals the en_route
            // string resource, and green for any other status.
            if (information_vehicule.isBolBlocage_Actuel_Chauffeur() || information_vehicule.isBolBlocage_Actuel_Vehicule()) {
                if (objConstantState==null || !objConstantState.equals(objGlobal.objMain.getResources().getDrawable(R.drawable.grand_panneau_rouge).getConstantState()))
                {
                    setBackgroundResource(R.drawable.grand_panneau_rouge);
                }

            } else {
                if (strStatus_Accrochage.equals(objGlobal.objMain.getString(R.string.en_route))) {
                    if (objConstantState==null || !objConstantState.equals(objGlobal.objMain.getResources().getDrawable(R.drawable.grand_panneau_jaune).getConstantState()))
                    {
                        // Yellow is applied through setBackgroundDrawable with this view's own
                        // resources, while red and green use setBackgroundResource.
                        setBackgroundDrawable(getResources().getDrawable(R.drawable.grand_panneau_jaune));
                    }
                } else//En position d'accrochage
                {
                    if (objConstantState==null || !objConstantState.equals(objGlobal.objMain.getResources().getDrawable(R.drawable.grand_panneau_vert).getConstantState()))
                    {
                        setBackgroundResource(R.drawable.grand_panneau_vert);
                    }
                }
            }
        }
        catch(Exception e)
        {
            // A failure while reading resources or comparing states is printed, and the background
            // keeps whatever was last set.
            e.printStackTrace();
        }
    }

    /********************************************************************************************************************************************/
    //Regarde si les pour les nouvelles information qui sont éguales
    /********************************************************************************************************************************************/
    public boolean isInformation_Identique(clsInformation_Vehicule information_vehicule)
    {
        String strNumero_Nom_Compagnie = "";
        String strDate_Heure = "";
        String strStatus_Accrochage = "";
        String strNom_Chauffeur = "";
        String strNumero_Vehicule = "";
        String strType_Vehicule = "";


        // Each candidate string is formatted exactly as setInformation_vehicule formats it, so
        // equal data gives equal text. The photo URL is passed unwrapped.
        strNumero_Nom_Compagnie = String.valueOf(information_vehicule.getStrNom_Compagnie()) ;
        strDate_Heure = String.valueOf(information_vehicule.getStrDateHeure_Inscription());
        strStatus_Accrochage = information_vehicule.getStrEst_Accroche();
        strNom_Chauffeur = String.valueOf(information_vehicule.getStrNom_Chauffeur());
        strNumero_Vehicule = objGlobal.objMain.getString(R.string.vehiculeNum)+information_vehicule.getStrNumero_Vehicule();
        strType_Vehicule = String.valueOf(information_vehicule.getStrType_Vehicule()) + (!information_vehicule.getStrDescription_Vehicule().equals("") ? " (" + information_vehicule.getStrDescription_Vehicule() + ")" : "");


        return (isInformation_Identique(strNumero_Nom_Compagnie, strDate_Heure, strStatus_Accrochage, strNom_Chauffeur, strNumero_Vehicule, strType_Vehicule, information_vehicule.getStrPhoto_URL()));

    }

    /********************************************************************************************************************************************/
    //Regarde si les pour les nouvelles information qui sont éguales
    /********************************************************************************************************************************************/
    public boolean isInformation_Identique(String strNumero_nom_compagnie, String strDate_heure, String strStatus_accrochage, String strNom_chauffeur, String strNumero_vehicule, String strType_vehicule, String m_strUrlPhoto)
    {
        // Checks run in order and return false at the first label whose shown text differs. True
        // comes back only when all six labels and the stored photo URL match.
        if(!tvNumero_Nom_Compagnie.getText().equals(strNumero_nom_compagnie)) return false;
        if(!tvDate_Heure.getText().equals(strDate_heure)) return false;
        if(!tvAccroche.getText().equals(strStatus_accrochage)) return false;
        if(!tvNom_Chauffeur.getText().equals(strNom_chauffeur)) return false;
        if(!tvNumero_Vehicule.getText().equals(strNumero_vehicule)) return false;
        if(!tvType_Vehicule.getText().equals(strType_vehicule)) return false;
        // Compares against strUrlPhoto, which only changes when setPhoto_Chauffeur runs, not
        // against the bitmap shown in the ImageView.
        if(!strUrlPhoto.equals(m_strUrlPhoto)) return false;

        return true;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
