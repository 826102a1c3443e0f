/*
 * Lists the current blocked drivers or blocked vehicles in a dialog, fetched from the REST
 * service, and opens the shared blocking fragment on whichever entry the user taps. isChauffeur
 * must be called before setContentView, since that call picks the title and starts the worker
 * thread whose request URL and handler depend on the flag. The thread hands the response to one of
 * the two recupere methods, which deserialize the JSON off the UI thread and then rebuild the list
 * on it. The global bolNo_Info_View flag stops the empty-list placeholder from being added more
 * than once, and onStop clears it again.
 */
package jalnora.Tablette_Controleur.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jalnora.Tablette_Controleur.Fragment.clsControleur_Blocage_Vehicule_Chauffeur;
import jalnora.Tablette_Controleur.ListView_Adapteur.lnBlocage_Chauffeur_Item;
import jalnora.Tablette_Controleur.ListView_Adapteur.lnBlocage_Vehicule_Item;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Blocage_Chauffeur;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Blocage_Vehicule;
import jalnora.Tablette_Controleur.clsHttpRest;
import jalnora.Tablette_Controleur.clsUtils;
import jalnora.Tablette_Controleur.objGlobal;

public class clsDialog_Vehicule_Blocage extends Dialog {

    /**
     * Container filled either with one row per blocked entry or with the no-information view; it
     * is assigned in setContentView and used from the UI-thread runnables.
     */
    private LinearLayout lnChoix;
    /**
     * False by default, so without a call to isChauffeur the dialog shows vehicles.
     */
    private boolean          bolChauffeur  = false;

    public clsDialog_Vehicule_Blocage(@NonNull Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        // Touches on this dialog's window bypass the main activity, so each finished tap is
        // reported to its interaction hook here.
        if (ev.getAction() == MotionEvent.ACTION_UP)   objGlobal.objMain.onUserInteraction();
        return super.dispatchTouchEvent( ev );

    }

    /**
     * Inflates through the main activity and hands the view to the View overload, so there is no
     * recursion; every lookup below needs that content in place.
     */
    @Override
    public void setContentView(int layoutResID) {

        LayoutInflater inflater = (LayoutInflater) objGlobal.objMain.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                       setContentView(inflater.inflate(layoutResID, null));

        ImageView ivFermeture = findViewById(R.id.ivFerme_Option);

                  final ViewGroup.LayoutParams lpFerme_Option = ivFermeture.getLayoutParams();


                                // Square close icon at half of fltHeight_View, for example 100 by
                                // 100 at 200.
                                lpFerme_Option.height   = (int) (  objGlobal.fltHeight_View / 2);
                                lpFerme_Option.width    = lpFerme_Option.height;



        ivFermeture.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dismiss();

                    }
                }
        );

        TextView  title     = findViewById(R.id.title);
                  title.setTextSize(objGlobal.fltFont_Size * 2);

        // The title follows bolChauffeur as it stands at this call.
        if ( bolChauffeur )  title.setText( objGlobal.objMain.getString(R.string.blocage_des_chauffeurs) );
        else  title.setText( objGlobal.objMain.getString(R.string.blocage_des_v_hicules) );

        lnChoix = findViewById(R.id.lvChoix);

        // Horizontal padding is 8 percent and vertical padding 3 percent of fltHeight_View, for
        // example 16 and 6 pixels at 200.
        lnChoix.setPadding(
                (int)( objGlobal.fltHeight_View * 0.08f),
                (int)( objGlobal.fltHeight_View * 0.03f),
                (int)( objGlobal.fltHeight_View * 0.08f),
                (int)( objGlobal.fltHeight_View * 0.03f)
        );


        // Network access runs off the main thread; the chosen handler posts all view changes back
        // with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The same flag picks both the URL here and the handler below, so the response is
                // parsed as the matching type.
                final clsHttpRest.clsRes JSON =
                        objGlobal.objHttpRest.doRequest(
                                    bolChauffeur ?
                                        objGlobal.objHttpRest.urlRecupere_Liste_Bloquer_Chauffeur
                                            : objGlobal.objHttpRest.urlRecupere_Liste_Bloquer_Vehicule,
                                        "GET","" );


                if ( bolChauffeur )  recupere_Bloquer_Chauffeur( JSON );
                else  recupere_Bloquer_Vehicule( JSON );
                
            }
        }).start();

        WindowManager.LayoutParams lpDialog_Vehicule_Blocage = new WindowManager.LayoutParams();


                                   lpDialog_Vehicule_Blocage.copyFrom(this.getWindow().getAttributes());

                                   // The dialog is five times fltHeight_View wide and 4.4 times
                                   // high, for example 1000 by 880 at 200, and keeps the other
                                   // copied window attributes.
                                   lpDialog_Vehicule_Blocage.width  = (int)(objGlobal.fltHeight_View * 5);
                                   lpDialog_Vehicule_Blocage.height = (int)(objGlobal.fltHeight_View * 4.4);


                                   this.getWindow().setAttributes(lpDialog_Vehicule_Blocage);





    }

    /**
     * True selects drivers and false selects vehicles; the choice only takes effect if it is made
     * before setContentView.
     */
    public void isChauffeur(boolean m_bolChauffeur ) {
        bolChauffeur = m_bolChauffeur;
    }

    /**
     * Handles the driver-list response. A 200 body is deserialized with Genson into an array on
     * the calling worker thread, and the view work then happens on the UI thread; a 404 is treated
     * like an empty list, and any other code shows a toast.
     */
    private void recupere_Bloquer_Chauffeur(final clsHttpRest.clsRes strJSON) {


        if ( strJSON.ResponseCode  == 200 ) {

            final clsInformation_Blocage_Chauffeur[] Information_Blocage_Chauffeur =
                    objGlobal.objGenson.deserialize(strJSON.OutputString,
                            clsInformation_Blocage_Chauffeur[].class);
            objGlobal.objMain.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        // A non-empty list clears the placeholder flag and replaces the
                        // container's children with one driver row per entry, in array order.
                        if (Information_Blocage_Chauffeur.length != 0) {
                            objGlobal.bolNo_Info_View = false;
                            lnChoix.removeAllViews();
                            for (final clsInformation_Blocage_Chauffeur information : Information_Blocage_Chauffeur) {


                                final lnBlocage_Chauffeur_Item blocage_chauffeur_item =
                                        new lnBlocage_Chauffeur_Item(getContext(), null);
                                blocage_chauffeur_item.setInformation_blocage_chauffeur
                                        (information, true);
                                blocage_chauffeur_item.genereFontSize();
                                blocage_chauffeur_item.setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                // Tapping a row switches to the blocking fragment
                                                // and loads it with this entry, the driver flag and
                                                // the management fragment to return to, then closes
                                                // the dialog.
                                                objGlobal.objMain.changeFragment(objGlobal.fgmBlocage_Chauffeur_Vehicule ,
                                                                                         1);


                                                ((clsControleur_Blocage_Vehicule_Chauffeur)objGlobal.fgmBlocage_Chauffeur_Vehicule )
                                                            .setChauffeur_Bloque( information,
                                                                                  bolChauffeur,
                                                                                  objGlobal.fgmBlocage_Gestion,
                                                                                  true);

                                                dismiss();
                                            }
                                        }
                                );
                                lnChoix.addView(blocage_chauffeur_item);
                            }
                        } else {

                            // The placeholder is added only if the flag says none is showing yet,
                            // and the flag is set before posting, so a second empty response is
                            // ignored until it is cleared.
                            if ( objGlobal.bolNo_Info_View == false ) {
                                objGlobal.bolNo_Info_View = true;

                                objGlobal.objMain.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        lnChoix.removeAllViews();
                                        lnChoix.addView(clsUtils.getNo_Info_View());

                                    }
                                });
                            }

                        }
                    } catch (Exception E){
                        // Any exception while building the rows is printed, and the list stays as
                        // it was at that point.
                        E.printStackTrace();
                    }


                }

            });



        } else if ( strJSON.ResponseCode == 404 ) {

            // A 404 shows the same placeholder as an empty array, under the same once-only flag.
            if ( objGlobal.bolNo_Info_View == false ) {

                objGlobal.bolNo_Info_View = true;

                objGlobal.objMain.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        lnChoix.removeAllViews();
                        lnChoix.addView(clsUtils.getNo_Info_View());

                    }
                });

            }

        } else {


            objGlobal.objMain.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Error toast: 400 and 401 have their own messages, and otherwise the code
                        // label is followed by the number, for example 503.
                        Toast.makeText(  objGlobal.objMain,
                                strJSON.ResponseCode == 400 ?
                                        objGlobal.objMain.getString(R.string.mauvaise_requete)
                                        : strJSON.ResponseCode == 401 ?
                                            objGlobal.objMain.getString(R.string.non_authorize)
                                            : strJSON.ResponseCode == 404 ?
                                                objGlobal.objMain.getString(R.string.aucun_chauffeur_trouve)
                                                : objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode,
                                Toast.LENGTH_LONG
                        ).show();

                    }
                });

        }


    }

    /**
     * Handles the vehicle-list response the same way as the driver one, but builds vehicle rows
     * and calls set_Vehicule_Bloque; its error toast has no separate 404 text because a 404 is
     * handled before it.
     */
    private void recupere_Bloquer_Vehicule(clsHttpRest.clsRes strJSON) {

        if ( strJSON.ResponseCode  == 200 ) {

            final clsInformation_Blocage_Vehicule[] Information_Blocage_Vehicule =
                    objGlobal.objGenson.deserialize(strJSON.OutputString,
                                                    clsInformation_Blocage_Vehicule[].class);
            objGlobal.objMain.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        // A non-empty list replaces the container's children with one vehicle row
                        // per entry, in array order.
                        if (Information_Blocage_Vehicule.length != 0) {
                            lnChoix.removeAllViews();
                            for (final clsInformation_Blocage_Vehicule information : Information_Blocage_Vehicule) {


                                final lnBlocage_Vehicule_Item blocage_vehicule_item =
                                        new lnBlocage_Vehicule_Item(getContext(), null);
                                blocage_vehicule_item.setInformation_blocage_vehicule
                                        (information, true);
                                blocage_vehicule_item.genereFontSize();
                                blocage_vehicule_item.setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                // Same tap sequence as the driver rows, but passes
                                                // the vehicle entry to set_Vehicule_Bloque.
                                                objGlobal.objMain.changeFragment(objGlobal.fgmBlocage_Chauffeur_Vehicule,
                                                                                         1);
                                                ((clsControleur_Blocage_Vehicule_Chauffeur)objGlobal.fgmBlocage_Chauffeur_Vehicule ).
                                                            set_Vehicule_Bloque(
                                                                                information,
                                                                                bolChauffeur,
                                                                                objGlobal.fgmBlocage_Gestion,
                                                                                true);

                                                dismiss();
                                            }
                                        }
                                );
                                lnChoix.addView(blocage_vehicule_item);
                            }
                        } else {

                            // Here the placeholder is added directly, since this code already runs
                            // on the UI thread, and the flag is set afterwards.
                            if ( objGlobal.bolNo_Info_View == false ) {
                                lnChoix.removeAllViews();
                                lnChoix.addView(clsUtils.getNo_Info_View());
                                objGlobal.bolNo_Info_View = true;

                            }

                        }
                    } catch (Exception E){
                        E.printStackTrace();
                    }


                }
            });

                

        } else if ( strJSON.ResponseCode == 404 ) {

            // A 404 posts the placeholder under the same once-only flag as an empty list.
            if ( objGlobal.bolNo_Info_View == false )    {

                objGlobal.bolNo_Info_View = true;

                objGlobal.objMain.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        lnChoix.removeAllViews();
                        lnChoix.addView(clsUtils.getNo_Info_View());

                    }
                });

            }

        } else {


            objGlobal.objMain.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(  objGlobal.objMain,
                                strJSON.ResponseCode == 400 ?
                                        objGlobal.objMain.getString(R.string.mauvaise_requete)
                                        : strJSON.ResponseCode == 401 ?
                                            objGlobal.objMain.getString(R.string.non_authorize)
                                                : objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode,
                                Toast.LENGTH_LONG
                        ).show();

                    }
                });

        }

    }


    @Override
    protected void onStop() {

        // Clearing the shared flag when the dialog stops lets the next dialog show its placeholder
        // again; this happens before the superclass handler runs.
        objGlobal.bolNo_Info_View = false;

        super.onStop();
    }
}
