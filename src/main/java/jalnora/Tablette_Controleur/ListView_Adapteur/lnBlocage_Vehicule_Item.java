/*
 * A row view for the vehicle blocking list. It uses the same layout, row size and photo size as
 * lnBlocage_Chauffeur_Item. setInformation_blocage_vehicule puts the vehicle number in the
 * driver-name field and the type and description in the type field, and colours the blocking
 * status. The photo view is only sized here, and no image is loaded into it.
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
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Blocage_Vehicule;
import jalnora.Tablette_Controleur.objGlobal;

public class lnBlocage_Vehicule_Item extends LinearLayout
{
    private ImageView ivPhoto_Chauffeur;
    private TextView tvNom_Chauffeur;
    private TextView tvNumero_Nom_Compagnie;
    private TextView tvType_Vehicule;
    private TextView tvStatus_Blocage_Actuel;
    private TextView tvPosition;

    public lnBlocage_Vehicule_Item(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.adapteur_vehicule_blocage_item, this);

        // The row is 0.7 of fltHeight_View tall with 0.03 margins, the same as the driver row.
        LinearLayout.LayoutParams lpLnBlocage_Vehicule = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (objGlobal.fltHeight_View * 0.7f));
        lpLnBlocage_Vehicule.setMargins(0, (int) (objGlobal.fltHeight_View * 0.03f), 0, (int) (objGlobal.fltHeight_View * 0.03f) );
        setLayoutParams(lpLnBlocage_Vehicule);

        ivPhoto_Chauffeur = findViewById(R.id.ivPhoto_Chauffeur);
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

    public void setInformation_blocage_vehicule(clsInformation_Blocage_Vehicule m_info_blocage_vehicule, boolean m_bolBlocage)
    {
        String strNom_Chauffeur, strNumero_Nom_Compagnie, strType_Vehicule, strStatus_Blocage_Actuel;

        // The driver-name view shows the vehicule number after the vehiculeNum string resource.
        strNom_Chauffeur = objGlobal.objMain.getString(R.string.vehiculeNum) + m_info_blocage_vehicule.getNumero_vehicule();
        strNumero_Nom_Compagnie = m_info_blocage_vehicule.getNom_compagnie();
        // The description is added in parentheses only when it is non-empty; for example type
        // "Taxi" with description "Van" gives "Taxi (Van)", and with "" gives "Taxi". The
        // description must not be null because equals is called on it.
        strType_Vehicule = String.valueOf(m_info_blocage_vehicule.getType_vehicule()) + (!m_info_blocage_vehicule.getDescription_vehicule().equals("") ? " (" + m_info_blocage_vehicule.getDescription_vehicule() + ")" : "");
        strStatus_Blocage_Actuel = objGlobal.objMain.getString(m_bolBlocage ? R.string.bloque : R.string.debloque);

        // Blocked status is drawn in dark red, unblocked in green, as in the driver row.
        if (m_bolBlocage)
            tvStatus_Blocage_Actuel.setTextColor(Color.parseColor("#bb0000"));

        else
            tvStatus_Blocage_Actuel.setTextColor(Color.parseColor("#00aa00"));

        // The position field shows the raw description, which also appears in the type text.
        tvPosition.setText(String.valueOf(m_info_blocage_vehicule.getDescription_vehicule()));
        tvNom_Chauffeur.setText(strNom_Chauffeur);
        tvNumero_Nom_Compagnie.setText(strNumero_Nom_Compagnie);
        tvType_Vehicule.setText(strType_Vehicule);
        tvStatus_Blocage_Actuel.setText(strStatus_Blocage_Actuel);
    }
}
