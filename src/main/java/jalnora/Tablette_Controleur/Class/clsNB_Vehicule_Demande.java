/*
 * Provides a counter widget for a requested number of vehicles of one type. The minus and plus
 * images change the count by one. A double tap or long press on the number resets it to the
 * default. Each user change sends a PUT with the new count from a background thread, and any
 * non-200 answer is shown as a toast. The number's background is white when the count equals the
 * default and yellow otherwise. The value loaded through setNb_Vehicule is kept as the original so
 * callers can compare against it.
 */
package jalnora.Tablette_Controleur.Class;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import jalnora.Tablette_Controleur.MainActivity;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.clsHttpRest;
import jalnora.Tablette_Controleur.objGlobal;

public class clsNB_Vehicule_Demande extends LinearLayout {

    Button btnNb_Vehicule_Demande;
    private boolean bolNbDefaut = true;
    private int intNB_Vehicule_Defaut = 0;
    /**
     * -1 marks that setNb_Vehicule has not yet been called, as tested by isPremiere_Valeur.
     */
    private int intNB_Vehicule_Original = -1;
    private int intNB_Vehicule = 0;
    private String type;

    public clsNB_Vehicule_Demande(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.vehicule_demande,this);

        ImageView  ivPlus = findViewById(R.id.btnPlus);
        btnNb_Vehicule_Demande = findViewById(R.id.btnNb_Vehicule_Demande);

        ImageView  ivMoins = findViewById(R.id.btnMoins);

        ivMoins.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count changes first, then the request is started, then the label and colour
                // are refreshed. Because the background thread reads intNB_Vehicule when it runs,
                // it sends whatever the count is at that moment.
                moinsNb_Vehicule(1);
                UpdateNB_Vehicule();
                btnNb_Vehicule_Demande.setText(String.valueOf(intNB_Vehicule));
                if (intNB_Vehicule == intNB_Vehicule_Defaut) {
                    btnNb_Vehicule_Demande.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    btnNb_Vehicule_Demande.setBackgroundColor(Color.parseColor("#ffff00"));
                }

            }
        });

        ivPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                plusNb_Vehicule(1);
                UpdateNB_Vehicule();
                btnNb_Vehicule_Demande.setText(String.valueOf(intNB_Vehicule));
                if (intNB_Vehicule == intNB_Vehicule_Defaut) {
                    btnNb_Vehicule_Demande.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    btnNb_Vehicule_Demande.setBackgroundColor(Color.parseColor("#ffff00"));
                }

            }
        });

        // Touches on the number go only to the gesture detector, which turns them into a double
        // tap or long press reset.
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureListener());

        btnNb_Vehicule_Demande.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

    }

    public void plusNb_Vehicule(int m_intNb_Vehicule) {
        intNB_Vehicule += m_intNb_Vehicule;
    }

    /**
     * The count is clamped at zero: at 0, pressing minus leaves 0, and a PUT with 0 is still sent.
     */
    public void moinsNb_Vehicule(int m_intNb_Vehicule) {
        intNB_Vehicule -= m_intNb_Vehicule;
        if (intNB_Vehicule < 0) {
            intNB_Vehicule = 0;
        }
    }

    /**
     * Sets both the current and the original value and recolours, but sends no request, unlike the
     * click and gesture paths.
     */
    public void setNb_Vehicule(int m_intNb_Vehicule) {
        intNB_Vehicule = m_intNb_Vehicule;
        intNB_Vehicule_Original = m_intNb_Vehicule;
        if (intNB_Vehicule == intNB_Vehicule_Defaut) {
            btnNb_Vehicule_Demande.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            btnNb_Vehicule_Demande.setBackgroundColor(Color.parseColor("#ffff00"));
        }
        btnNb_Vehicule_Demande.setText(String.valueOf(intNB_Vehicule));
    }

    /**
     * Changing the default does not recolour, so it should be set before setNb_Vehicule for the
     * initial colour to reflect it.
     */
    public void setNb_Vehicule_Defaut(int m_intNb_Vehicule_Defaut){
        intNB_Vehicule_Defaut = m_intNb_Vehicule_Defaut;
    }

    public void setBtnNb_Vehicule_Demande_Font_Size(float fltFont_Size) {
        btnNb_Vehicule_Demande.setTextSize(fltFont_Size);
    }

    public void setBackground_Shape(Drawable dwbBackground_Shape, int intPadding){
        this.setBackgroundDrawable(dwbBackground_Shape);
        this.setPadding(intPadding,intPadding,intPadding,intPadding);

    }

    /**
     * True only when both the current count and the default match the given pair.
     */
    public boolean compareValeur(int intNB_Voulu, int intNB_Defaut){
        return (intNB_Vehicule == intNB_Voulu) && (intNB_Vehicule_Defaut == intNB_Defaut);
    }

    public boolean compareOriginal() {
        return intNB_Vehicule == intNB_Vehicule_Original;
    }

    public boolean isPremiere_Valeur() {
        return intNB_Vehicule_Original == -1;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The URL is the base plus type, "/" and the count, e.g. type "A" with count 3 gives base +
     * "A/3". synchronized covers only starting the thread, not the request itself. Codes 400, 401
     * and 406 map to specific messages, and any other non-200 code shows the generic prefix
     * followed by the code.
     */
    private synchronized void UpdateNB_Vehicule() {
        new Thread(new Runnable() {
            public void run() {
                // Local to each request, so a later click's answer cannot replace it.
                final clsHttpRest.clsRes strJSON = objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlPut_Nombre_Vehicule_Minimum + type + "/" + intNB_Vehicule, "PUT", "");
                if (strJSON.ResponseCode != 200) {
                    objGlobal.objMain.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(objGlobal.objMain, strJSON.ResponseCode == 400 ? objGlobal.objMain.getString(R.string.mauvaise_requete) :
                                    strJSON.ResponseCode == 401 ? objGlobal.objMain.getString(R.string.non_authorize) :
                                            strJSON.ResponseCode == 406 ? objGlobal.objMain.getString(R.string.type_vehicule_invalide) :
                                                    objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Resets the count to the default on a double tap or a long press on the number button.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector keep receiving the gesture, so taps and
            // long presses can be recognised.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Unlike the plus and minus paths, this sets white directly, since the count now
            // equals the default.
            intNB_Vehicule = intNB_Vehicule_Defaut;
            UpdateNB_Vehicule();
            btnNb_Vehicule_Demande.setText(String.valueOf(intNB_Vehicule_Defaut));
            btnNb_Vehicule_Demande.setBackgroundColor(Color.parseColor("#ffffff"));
            return true;
        }

        public void onLongPress(MotionEvent e) {
            intNB_Vehicule = intNB_Vehicule_Defaut;
            UpdateNB_Vehicule();
            btnNb_Vehicule_Demande.setText(String.valueOf(intNB_Vehicule_Defaut));
            btnNb_Vehicule_Demande.setBackgroundColor(Color.parseColor("#ffffff"));
            super.onLongPress(e);
        }
    }
}
