/*
 * A compound view for one numbered slot: it shows the slot number and, when occupied, the driver
 * photo, driver and company names, vehicle type and vehicle number. After construction, the caller
 * sets font sizes with genereFontSize and the number with setNumero_Bassin. It then either fills
 * the slot through setVehicule_Actuel or setOccupation_Bassin, or clears it through
 * setVide_Bassin. bolBassinUtiliser records which of the two ran last, and the options icon gets
 * its click handler from setListener_Option.
 */
package jalnora.Tablette_Controleur.ListView_Adapteur;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Vehicule;
import jalnora.Tablette_Controleur.clsUtils;
import jalnora.Tablette_Controleur.objGlobal;

public class clsVehicule_Bassin extends LinearLayout
{
    /**
     * Last vehicle passed to setVehicule_Actuel; it may be null.
     */
    public clsInformation_Vehicule info_Vehicule;
    public LinearLayout llVehicule_Bassin;
    public TextView tvNumero_Bassin;
    public TextView tvNom_Chauffeur;
    public TextView tvNom_Compagnie;
    public TextView tvType_Vehicule;
    public TextView tvNumero_Vehicule;
    public ImageView ivPhoto_Chauffeur;
    public ImageView ivOptions;

    public String strNumero_Bassin;
    /**
     * URL of the last photo requested, used to skip downloading the same photo again.
     * setVide_Bassin does not reset it.
     */
    public String strUrl_Photo;

    /**
     * True after a successful setOccupation_Bassin and false after setVide_Bassin.
     */
    public boolean bolBassinUtiliser = false;

    public clsVehicule_Bassin(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.vehicule_bassin, this);

        llVehicule_Bassin = findViewById(R.id.llVehicule_Bassin);
        tvNumero_Bassin = findViewById(R.id.tvNumero_Bassin);

        ivPhoto_Chauffeur = findViewById(R.id.ivPhoto_Chauffeur);
        // The photo is square at 0.7 of fltHeight_View; for example 100 gives 70 by 70.
        ivPhoto_Chauffeur.setLayoutParams(new LinearLayout.LayoutParams((int) (objGlobal.fltHeight_View * 0.7f), (int) (objGlobal.fltHeight_View * 0.7f)));

        ivOptions = findViewById(R.id.ivOptions);
        tvNom_Chauffeur = findViewById(R.id.tvNom_Chauffeur);
        tvNom_Compagnie = findViewById(R.id.tvNumero_Nom_Compagnie);
        tvType_Vehicule = findViewById(R.id.tvType_Vehicule);
        tvNumero_Vehicule = findViewById(R.id.tvNumero_Vehicule);
    }

    public void genereFontSize()
    {
        tvNom_Chauffeur.setTextSize(objGlobal.fltFont_Size * 0.95f);
        tvNom_Compagnie.setTextSize(objGlobal.fltFont_Size * 0.95f);
        tvType_Vehicule.setTextSize(objGlobal.fltFont_Size * 0.95f);
        tvNumero_Vehicule.setTextSize(objGlobal.fltFont_Size * 0.95f);

        // The slot number is drawn at 1.8 times the base font size, while the detail texts use
        // 0.95 times.
        tvNumero_Bassin.setTextSize(objGlobal.fltFont_Size * 1.8f);
    }

    public void setNumero_Bassin(int m_intNumero_Bassin)
    {
        // The number is kept as text so getStrNumero_Bassin can return it.
        strNumero_Bassin = String.valueOf(m_intNumero_Bassin);
        tvNumero_Bassin.setText(String.valueOf(m_intNumero_Bassin));
    }

    public void setOccupation_Bassin(String m_strNom_Chauffeur, String m_strNom_Compagnie, String m_strType_Vehicule, String m_strNumero_Vehicule, String m_strUrlPhoto)
    {
        try
        {
            ivPhoto_Chauffeur.setVisibility(View.VISIBLE);

            // On the first call strUrl_Photo is null, so equals is false and the download starts.
            // With the same URL as before, the current bitmap is kept. A null m_strUrlPhoto throws
            // here, and the outer catch leaves the texts and the flag unchanged.
            if (!m_strUrlPhoto.equals(strUrl_Photo))
            {
                try  
                {
                    // The old bitmap is cleared first so the previous photo is not shown while the
                    // new one loads.
                    ivPhoto_Chauffeur.setImageBitmap(null);
                    new clsUtils.DownloadImageTask(ivPhoto_Chauffeur, m_strUrlPhoto).start();
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            strUrl_Photo = m_strUrlPhoto;

            ivOptions.setVisibility(View.VISIBLE);

            tvNom_Chauffeur.setText(m_strNom_Chauffeur);
            tvNom_Compagnie.setText(m_strNom_Compagnie);
            tvType_Vehicule.setText(m_strType_Vehicule);

            // The vehicle number is shown after the vehiculeNum string resource.
            String numeroVehicule = objGlobal.objMain.getString(R.string.vehiculeNum) + m_strNumero_Vehicule;
            tvNumero_Vehicule.setText(numeroVehicule);

            bolBassinUtiliser = true;
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setVide_Bassin()
    {
        try
        {
            // Sets the panel background to grand_panneau_vert. setOccupation_Bassin does not
            // change the background.
            llVehicule_Bassin.setBackgroundDrawable( getResources().getDrawable(R.drawable.grand_panneau_vert));
            // INVISIBLE rather than GONE keeps the space of the photo and icon, so the row layout
            // does not shift.
            ivPhoto_Chauffeur.setVisibility(View.INVISIBLE);
            ivOptions.setVisibility(View.INVISIBLE);

            tvNom_Chauffeur.setText("");
            tvNom_Compagnie.setText("");
            tvType_Vehicule.setText("");
            tvNumero_Vehicule.setText("");

            bolBassinUtiliser = false;
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setListener_Option(View.OnClickListener m_listener)
    {
        ivOptions.setOnClickListener(m_listener);
    }

    public void setVehicule_Actuel(clsInformation_Vehicule m_info_vehicule)
    {
        info_Vehicule = m_info_vehicule;

        // A null argument only stores null; the shown occupant and bolBassinUtiliser stay as they
        // were.
        if (info_Vehicule != null)
            setOccupation_Bassin(info_Vehicule.getStrNom_Chauffeur(), info_Vehicule.getStrNom_Compagnie(), info_Vehicule.getStrType_Vehicule(), info_Vehicule.getStrNumero_Vehicule(), info_Vehicule.getStrPhoto_URL());
    }

    public String getStrNumero_Bassin() {
        return strNumero_Bassin;
    }
}
