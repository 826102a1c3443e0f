/*
 * A row view for the driver blocking list. The constructor inflates adapteur_vehicule_blocage_item
 * and sizes the row and photo from objGlobal.fltHeight_View. The caller then calls genereFontSize
 * and setInformation_blocage_chauffeur, which fills the name, company and blocking status and
 * starts a photo download. lnBlocage_Vehicule_Item uses the same layout and fills it with vehicle
 * data instead.
 */
package jalnora.Tablette_Controleur.ListView_Adapteur;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Blocage_Chauffeur;
import jalnora.Tablette_Controleur.clsUtils;
import jalnora.Tablette_Controleur.objGlobal;

public class lnBlocage_Chauffeur_Item extends LinearLayout
{
    private ImageView ivPhoto_Chauffeur;
    private TextView tvNom_Chauffeur;
    private TextView tvNumero_Nom_Compagnie;
    private TextView tvType_Vehicule;
    private TextView tvStatus_Blocage_Actuel;
    private TextView tvPosition;
    private String strPhoto_Url;

    public lnBlocage_Chauffeur_Item(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.adapteur_vehicule_blocage_item, this);

        // The row is 0.7 of fltHeight_View tall with 0.03 margins above and below; for example 200
        // gives a 140 pixel row with 6 pixel margins.
        LinearLayout.LayoutParams lpLnBlocage_Chauffeur = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (objGlobal.fltHeight_View * 0.7f));
        lpLnBlocage_Chauffeur.setMargins(0, (int) (objGlobal.fltHeight_View * 0.03f), 0, (int) (objGlobal.fltHeight_View * 0.03f) );
        setLayoutParams(lpLnBlocage_Chauffeur);

        ivPhoto_Chauffeur = findViewById(R.id.ivPhoto_Chauffeur);
        // Padding is 0.015 of fltHeight_View on each side; for example 200 gives 3 pixels inside a
        // 140 by 140 photo.
        ivPhoto_Chauffeur.setPadding((int) (objGlobal.fltHeight_View * 0.015f), (int) (objGlobal.fltHeight_View * 0.015f), (int) (objGlobal.fltHeight_View * 0.015f), (int) (objGlobal.fltHeight_View * 0.015f));
        ivPhoto_Chauffeur.setLayoutParams(new LinearLayout.LayoutParams((int) (objGlobal.fltHeight_View * 0.7f), (int) (objGlobal.fltHeight_View * 0.7f)));

        tvNom_Chauffeur = findViewById(R.id.tvNom_Chauffeur);
        tvNumero_Nom_Compagnie = findViewById(R.id.tvNumero_Nom_Compagnie);
        tvType_Vehicule = findViewById(R.id.tvType_Vehicule);
        tvPosition =findViewById(R.id.tvPosition);
        tvStatus_Blocage_Actuel = findViewById(R.id.tvStatus_Blocage_Actuel);
    }

    public void genereFontSize()
    {
        tvNom_Chauffeur.setTextSize(objGlobal.fltFont_Size);
        tvNumero_Nom_Compagnie.setTextSize(objGlobal.fltFont_Size);
        tvType_Vehicule.setTextSize(objGlobal.fltFont_Size);
        tvStatus_Blocage_Actuel.setTextSize(objGlobal.fltFont_Size);
    }

    public void setInformation_blocage_chauffeur(clsInformation_Blocage_Chauffeur m_info_blocage_chauffeur, boolean m_bolBlocage)
    {
        String strNom_Chauffeur, strNumero_Nom_Compagnie, strStatus_Blocage_Actuel;

        // String.valueOf turns a null driver name into the text "null" instead of throwing.
        strNom_Chauffeur = String.valueOf(m_info_blocage_chauffeur.getNom_chauffeur());
        strNumero_Nom_Compagnie = m_info_blocage_chauffeur.getNom_compagnie();
        // The status text comes from the bloque resource when blocked and from debloque otherwise.
        strStatus_Blocage_Actuel = objGlobal.objMain.getString(m_bolBlocage ? R.string.bloque : R.string.debloque);

        // Blocked status is drawn in dark red, unblocked in green.
        if (m_bolBlocage)
            tvStatus_Blocage_Actuel.setTextColor(Color.parseColor("#bb0000"));

        else
            tvStatus_Blocage_Actuel.setTextColor(Color.parseColor("#00aa00"));

        // A null photo_url becomes the text "null", which is then passed to the download.
        strPhoto_Url = String.valueOf(m_info_blocage_chauffeur.photo_url);

        tvNom_Chauffeur.setText(strNom_Chauffeur);
        tvNumero_Nom_Compagnie.setText(strNumero_Nom_Compagnie);
        tvStatus_Blocage_Actuel.setText(strStatus_Blocage_Actuel);

        try
        {
            // A download is started on every call; the task gets the photo view and the URL, and
            // any error while creating or starting it is only printed.
            clsUtils.DownloadImageTask getPicture = new clsUtils.DownloadImageTask(ivPhoto_Chauffeur, strPhoto_Url);
            getPicture.start();
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
