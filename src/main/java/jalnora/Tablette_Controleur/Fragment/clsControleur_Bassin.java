/*
 * Shows the vehicle pool as a scrolling list of items, with waiting car and van counters and the
 * requested-count controls, and turns drag gestures into REST calls. Dragging a waiting icon and
 * releasing it left of the pool's right edge sends a PUT that adds a vehicle of that type.
 * Dragging a pool item and dropping it among the others sends a GET move request naming the
 * vehicle it should follow. Releasing it right of the pool sends a DELETE. While a pool item is
 * dragged over the list, a shared spacer view marks the target slot, and a self-reposting runnable
 * auto-scrolls the list near its top and bottom. The pool layout, the vehicle list, the info
 * thread and most sizes live in objGlobal, so this fragment shares that state with the rest of the
 * program.
 */
package jalnora.Tablette_Controleur.Fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;

import jalnora.Tablette_Controleur.Class.clsNB_Vehicule_Demande;
import jalnora.Tablette_Controleur.Class.clsOption_Bassin;
import jalnora.Tablette_Controleur.ListView_Adapteur.clsVehicule_Bassin;
import jalnora.Tablette_Controleur.MainActivity;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Vehicule;
import jalnora.Tablette_Controleur.clsHttpRest;
import jalnora.Tablette_Controleur.clsUtils;
import jalnora.Tablette_Controleur.objGlobal;

public class clsControleur_Bassin extends Fragment {

    private ImageView ivVoiture_Attente = null;
    private ImageView ivVan_Attente = null;
    private ScrollView svBassin = null;
    private clsOption_Bassin coqOptionBassin = null;
    private clsVehicule_Bassin bassin_Actuel = null;
    private TextView tvVoiture_Total = null;
    private TextView tvVoiture_En_Route = null;
    private TextView tvVan_Total = null;
    private TextView tvVan_En_Route = null;
    /**
     * Last drag point in screen coordinates, written by dragAction and read by the auto-scroll
     * runnable and by the drag-end branch to decide between add, delete or nothing.
     */
    private float fltDropZoneY = 0;
    private float fltDropZoneX = 0;
    private clsNB_Vehicule_Demande cvdVoiture_Demande = null;
    private clsNB_Vehicule_Demande cvdVan_Demande = null;
    /**
     * Auto-scroll loop shared by every listener instance; a non-null value tells later
     * ACTION_DRAG_STARTED deliveries that a loop already runs for this drag.
     */
    private Runnable threadScroll = null;
    private View viewInflated = null;
    /**
     * Set when the drop must put the vehicle first, which makes the move request send "0" for both
     * the following company and vehicle.
     */
    boolean bolDrop_Premier = false;
    /**
     * Child index of the pool item the drop will follow. A negative value means first place.
     * Integer.MIN_VALUE while no space is shown, so the first location event of a drag shows it.
     */
    int intIndex = Integer.MIN_VALUE;

    /**
     * Inflates the layout, keeps references to its widgets and sizes their text from
     * objGlobal.fltFont_Size; listeners are wired later in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Remplir le Layout pour ce fragment
        viewInflated = inflater.inflate(R.layout.controleur_principal, container, false);

        try {
            svBassin = viewInflated.findViewById(R.id.svBassin);
            ivVoiture_Attente = viewInflated.findViewById(R.id.ivVoiture_Attente);
            coqOptionBassin = viewInflated.findViewById(R.id.coqOption_Bassin);
            ivVan_Attente = viewInflated.findViewById(R.id.ivVan_Attente);
            tvVoiture_Total = viewInflated.findViewById(R.id.tvTotalVoiture);
            tvVoiture_En_Route = viewInflated.findViewById(R.id.tvVoiture_En_Route);
            tvVan_Total = viewInflated.findViewById(R.id.tvTotalVan);
            tvVan_En_Route = viewInflated.findViewById(R.id.tvVan_En_Route);

            //BTN nombre de voiture/van a placer au bassin
            cvdVoiture_Demande = viewInflated.findViewById(R.id.cvdVoiture_Demande);
            // Index 0 is the car type and index 1 the van type; the add request in the drag-end
            // branch picks from the same two entries.
            cvdVoiture_Demande.setType(objGlobal.strList_Type_Vehicule[0]);
            cvdVan_Demande = viewInflated.findViewById(R.id.cvdVan_Demande);
            cvdVan_Demande.setType(objGlobal.strList_Type_Vehicule[1]);

            // Totals are drawn at twice the base size and the "en route" lines at 0.8 times it,
            // e.g. base 20 gives 40 and 16.
            tvVoiture_Total.setTextSize(objGlobal.fltFont_Size * 2);
            tvVoiture_En_Route.setTextSize(objGlobal.fltFont_Size * 0.8f);
            tvVan_Total.setTextSize(objGlobal.fltFont_Size * 2);
            tvVan_En_Route.setTextSize(objGlobal.fltFont_Size * 0.8f);

            cvdVoiture_Demande.setBtnNb_Vehicule_Demande_Font_Size(objGlobal.fltFont_Size * 2);
            cvdVan_Demande.setBtnNb_Vehicule_Demande_Font_Size(objGlobal.fltFont_Size * 2);

            // général les dimensiopn des texte pour les menu option du bassin.
            coqOptionBassin.genereFont_Size();

            //Créé un background bordure rond pour l'element actif ( | l l | )
            View view = viewInflated.findViewById(R.id.cvdVoiture_Demande);
            // Radius is a tenth of the control's width and the stroke half the radius; a width of
            // 200 gives radius 20 and a 10 px black border.
            int intRadius = view.getWidth() / 10;
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(intRadius);
            shape.setStroke((int) (intRadius * 0.5), Color.BLACK);

            // Both controls receive the same GradientDrawable object and the same stroke width.
            cvdVoiture_Demande.setBackground_Shape(shape, (int) (intRadius * 0.5));
            cvdVan_Demande.setBackground_Shape(shape, (int) (intRadius * 0.5));
        }
        catch (Exception e) {
            // A failure stops the remaining setup but the view is still returned, so later fields
            // may stay null; the setters and compare methods below check for that.
            e.printStackTrace();
        }

        return viewInflated;
    }

    /**
     * Wires drag sources and targets and builds the pool items once the view exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // One listener instance serves both waiting icons, the spacer and the main fragment
            // view, so their drag state (stop flag, touch point) is shared.
            VoitureAStation voitureAStation = new VoitureAStation();

            //Créé un event pour les voitures/van qui sont en attente
            ivVoiture_Attente.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The icon itself is passed as the drag's local state; onDrag compares the
                    // local state with the icons to tell an add gesture from a pool move.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(ivVoiture_Attente);
                        ivVoiture_Attente.startDrag(null, shadowBuilder, ivVoiture_Attente, 0);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // Each icon is also its own drop target, which the drag-end branch requires (dragView
            // == view) before sending the add request.
            ivVoiture_Attente.setOnDragListener(voitureAStation);
            ivVan_Attente.setOnDragListener(voitureAStation);

            // The spacer and the main fragment must accept drags too, so location events over them
            // keep fltDropZoneX/Y current.
            objGlobal.viewEspace_Switch_Vehicule.setOnDragListener(voitureAStation);
            objGlobal.fragmentMain.setOnDragListener(voitureAStation);

            ivVan_Attente.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(ivVan_Attente);
                        ivVan_Attente.startDrag(null, shadowBuilder, ivVan_Attente, 0);
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            // Créé les item du bassin pricipal selon le nombre du bassin défini par serveur.
            objGlobal.llBassin = viewInflated.findViewById(R.id.llBassin);

            try {
                if (objGlobal.llBassin.getChildCount() == 0) // Evite de recréer les item si le bassin est déjà rempli
                {
                    // One item per pool slot reported by the server, numbered from 1.
                    for (int i = 0; i < objGlobal.nbVéhicule_Dans_Bassin; i++)
                        ajouterBassin_Item(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // <-- Gestion de l'animation et clique pour le layout bassin de véhicule -->
    public void ajouterBassin_Item(int i) {
        // Builds one pool row: full width and fixed height, its own drag listener, long-press
        // dragging and an option button that opens the detail panel for that row.
        try {
            final clsVehicule_Bassin ivBassin = new clsVehicule_Bassin(viewInflated.getContext(), null);

            // Largeur du parent, hauteur fixe.
            LinearLayout.LayoutParams lpIvBassin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) objGlobal.fltHeight_View);

            // Every row but the last gets a bottom margin of 2 % of the row height, e.g. 150 px
            // rows get a 3 px gap.
            if (i + 1 < objGlobal.nbVéhicule_Dans_Bassin)
                lpIvBassin.setMargins(0, 0, 0, (int) (objGlobal.fltHeight_View * 0.02f)); // Margin BOTTOM

            ivBassin.setLayoutParams(lpIvBassin);
            // A new listener per row, so each row keeps its own stop flag and its own strJSON.
            ivBassin.setOnDragListener(new VoitureAStation());
            ivBassin.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only a row holding a vehicle can be dragged; returning false lets an empty
                    // row's long press go unhandled.
                    if (ivBassin.bolBassinUtiliser) {
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(ivBassin);
                        ivBassin.startDrag(null, shadowBuilder, ivBassin, 0);

                        return true;
                    }
                    return false;
                }
            });
            // The 1-based number becomes strNumero_Bassin, which dragAction and the drop branch
            // turn back into child positions.
            ivBassin.setNumero_Bassin(i + 1);

            // Ajuster dimension des information.
            ivBassin.genereFontSize();

            // Créé action pour le détail du bassin
            ivBassin.setListener_Option(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel is made visible before the animation starts, which is given the
                    // list's measured width.
                    coqOptionBassin.setVisibility(View.VISIBLE);
                    clsUtils.animeDetail_Vehicule_Attente(coqOptionBassin, svBassin.getMeasuredWidth()); // <- lance l'animation d'apparition du détail de la ligne du bassin voiture

                    // clsVehicule_Bassin va servir lorsque l'on demande de modifier l'état du véhicule.
                    bassin_Actuel = ivBassin;

                    // place l'information du bassin au popup détail.
                    coqOptionBassin.remplirInfo_Bassin(ivBassin.tvNom_Chauffeur.getText().toString(), ivBassin.tvNumero_Vehicule.getText() + " - " + ivBassin.tvNom_Compagnie.getText(),
                            ivBassin.tvType_Vehicule.getText() + (bassin_Actuel.info_Vehicule.getStrDescription_Vehicule().equals("") ? "" : " (" + bassin_Actuel.info_Vehicule.getStrDescription_Vehicule() + ")")
                            , getString(R.string.Bassin_Embarquement_Option) + ivBassin.tvNumero_Bassin.getText(), bassin_Actuel);

                }
            });

            // Added to both the shared list and the layout; deleteBassin_Item and onStop remove
            // from both so they stay in step.
            objGlobal.listVehicule_Bassin.add(ivBassin);
            objGlobal.llBassin.addView(ivBassin);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Child index intNumero_Bassin is 0-based; the row is renumbered to intNumero_Bassin + 1 and
     * given the new vehicle data.
     */
    public void modifierBassin_Item(clsInformation_Vehicule information_vehicule, int intNumero_Bassin) {
        try {
            clsVehicule_Bassin ivBassin = (clsVehicule_Bassin) objGlobal.llBassin.getChildAt(intNumero_Bassin);
            ivBassin.setNumero_Bassin(intNumero_Bassin + 1);
            ivBassin.setVehicule_Actuel(information_vehicule);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Supprimer un item du LinearLayout Bassin
    public void deleteBassin_Item(View bassinItem) {
        try {
            // Removes the row from the shared list and from the layout together; failures are only
            // printed.
            objGlobal.listVehicule_Bassin.remove(bassinItem);
            objGlobal.llBassin.removeView(bassinItem);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


        // ----------------------------------------------------------------------------------------------
        // From the DragEvent, get absolute position on screen
        //
        public static Point getTouchPositionFromDragEvent(View item, DragEvent event) {
            // Adds the event's view-relative coordinates to the view's visible top-left on screen;
            // a rect at (100, 200) and an event at (30.6, 10.2) give (131, 210).
            Rect rItem = new Rect();
            item.getGlobalVisibleRect(rItem);
            return new Point(rItem.left + Math.round(event.getX()), rItem.top + Math.round(event.getY()));
        }


        /**
         * Bounds are strict, so a point lying exactly on any edge counts as outside.
         */
        public static boolean isTouchInsideOfRect(Point touchPosition, Rect rScroll) {
            return (touchPosition.x > rScroll.left && touchPosition.x < rScroll.right) &&
                    (touchPosition.y > rScroll.top && touchPosition.y < rScroll.bottom);
        }

    // <-- FIN -->


     /*
        A SURVEILLER, POSSIBILITÉ DE PROBLÈME
     récupérer le TextView Voiture Total afin de changer le nombre total des voitures
    */
    public void setVoiture_Attente(int intVoiture_Total, int intVoiture_En_Route)
    {
        // Does nothing while the text views are missing, e.g. when onCreateView failed.
        if (tvVoiture_Total != null && tvVoiture_En_Route != null) {

            tvVoiture_Total.setText(String.valueOf(intVoiture_Total));

            // Built as "<count> <en_route text>"; compareVoiture_Attente only matches if the
            // caller formats its string the same way.
            String strVoiture_En_Route = Integer.toString(intVoiture_En_Route) + " " + objGlobal.objMain.getResources().getString(R.string.en_route);
            tvVoiture_En_Route.setText(strVoiture_En_Route);
        }
    }

    // récupérer le TextView Van Total afin de changer le nombre total des vans
    public void setVan_Attente(int intVan_Total, int intVan_En_Route)
    {
        // Same null guard and format as the car counters.
        if (tvVan_Total != null && tvVan_En_Route != null) {
            tvVan_Total.setText(String.valueOf(intVan_Total));

            String strVan_En_Route = Integer.toString(intVan_En_Route) + " " + objGlobal.objMain.getResources().getString(R.string.en_route);
            tvVan_En_Route.setText(strVan_En_Route);
        }
    }

    // Initialise le nombre de voiture à placer
    public void setVoiture_Demande(int intVoiture_Voulu, int intVoiture_Defaut)
    {
        // The default is always updated; the wanted count is applied only while the control's
        // isPremiere_Valeur() returns true.
        cvdVoiture_Demande.setNb_Vehicule_Defaut(intVoiture_Defaut);

        // Otherwise the value already shown in the control is kept.
        if ( cvdVoiture_Demande.isPremiere_Valeur() )
            cvdVoiture_Demande.setNb_Vehicule(intVoiture_Voulu);
    }

    // Initialise le nombre de van à placer
    public void setVan_Demande(int intVan_Voulu, int intVan_Defaut)
    {
        cvdVan_Demande.setNb_Vehicule_Defaut(intVan_Defaut);

        if ( cvdVan_Demande.isPremiere_Valeur() )
            cvdVan_Demande.setNb_Vehicule(intVan_Voulu);
    }

    // récupérer autre fonction du controle CvdVoiture
    public clsNB_Vehicule_Demande getCvdVoiture_Demande() { return cvdVoiture_Demande; }
    public clsNB_Vehicule_Demande getCvdVan_Demande() { return cvdVan_Demande; }



    // Compare les voiture total du clsMain_Infor afin de ne pas redessiner si identique
    public boolean compareVoiture_Attente(String strVoiture_Total, String strVoiture_En_Route)
    {
        // Returns false when the views are missing, so the caller redraws instead of skipping.
        if (tvVoiture_Total != null && tvVoiture_En_Route != null)
            return (tvVoiture_Total.getText().toString().equals(strVoiture_Total)
                    && tvVoiture_En_Route.getText().toString().equals(strVoiture_En_Route));
        else return false;
    }

    // Compare le totale des van du clsMain_Infor afin de ne pas redessiner si identique
    public boolean compareVan_Attente(String strVan_Total, String strVan_En_Route)
    {
        if (tvVan_Total != null && tvVan_En_Route != null)
            return (tvVan_Total.getText().toString().equals(strVan_Total)
                    && tvVan_En_Route.getText().toString().equals(strVan_En_Route));
        else return false;
    }


    /**
     * Stops the general-info thread and empties the pool layout and list; the empty layout makes
     * onViewCreated rebuild the rows when the view is created again.
     */
    @Override
    public void onStop()
    {
        objGlobal.bolNo_Info_View = false;

        // Nothing is torn down unless the user is identified and a thread exists.
        if (objGlobal.bolIdentifier && objGlobal.commande_thread_infoGenerale != null) {

            objGlobal.commande_thread_infoGenerale.interrupt();

            // Layout and list are cleared together so rows and list entries keep matching.
            objGlobal.llBassin.removeAllViews();
            objGlobal.listVehicule_Bassin.clear();
        }

        super.onStop();
    }

    /**
     * Starts a fresh general-info thread for an identified user; onStop interrupts the previous
     * one.
     */
    @Override
    public void onStart()
    {
        if (objGlobal.bolIdentifier) {
            // Un Thread ne peut pas être redémarré, on en crée un nouveau.
            objGlobal.commande_thread_infoGenerale = new MainActivity.Commande_Thread_Info_Generale();
            // Set before start(), so the flag is already true when the new thread begins.
            objGlobal.bolThread_Interpreteur = true;
            objGlobal.commande_thread_infoGenerale.start();

            objGlobal.clsInfo_Generale = null;
        }

        super.onStart();
    }

    /**
     * Drag listener for the waiting icons, the spacer, the main fragment and each pool row; the
     * dragged view arrives as the event's local state.
     */
    private class VoitureAStation implements View.OnDragListener {

        /**
         * Last drag point of this instance, kept for dragAction.
         */
        Point touchPosition;
        /**
         * Stops the auto-scroll loop created by this instance; raised on drop and on drag end.
         */
        Boolean stopScroller = false;
        /**
         * Shared by this instance's move and delete threads, which each read it after their own
         * request.
         */
        clsHttpRest.clsRes strJSON;

        /**
         * Every branch returns true on ACTION_DRAG_STARTED, so every registered view also receives
         * ACTION_DRAG_ENDED; the drag-end branch acts only for the view that started the drag.
         */
        @Override
        public boolean onDrag(final View view, DragEvent event) {
            try {
                // Drags started elsewhere carry no local state and are ignored.
                final View dragView = (View) event.getLocalState();
                // Aucune vue locale, rien à traiter
                if (dragView == null) {
                    return false;
                }
                // Any drag event counts as user activity.
                objGlobal.intTemps_Derniere_Action_Millis = System.currentTimeMillis();

                int action = event.getAction();
                switch (action) {

                    case DragEvent.ACTION_DRAG_STARTED:

                        // Several views receive the start of the same drag; only the first one to
                        // see it creates the scroll loop.
                        if (threadScroll != null) {
                            return true; // déjà un thread actifs.
                        }

                        stopScroller = false;

                        // Runs on the UI thread and reposts itself every 16 ms until stopScroller
                        // is raised.
                        threadScroll = new Runnable() {
                            public void run() {
                                try {
                                    if (dragView == null) return;

                                    if (stopScroller == false) {
                                        Rect rScroll = new Rect();
                                        svBassin.getGlobalVisibleRect(rScroll);

                                        // With a list spanning y 100 to 900 and 150 px rows, it
                                        // scrolls down 15 px per tick when Y > 750 and up when Y <
                                        // 250, as long as X is within the list.
                                        if (fltDropZoneY > (rScroll.bottom - objGlobal.fltHeight_View)
                                                && (rScroll.left < fltDropZoneX && fltDropZoneX < rScroll.right)) { // PASSE LE BAS DE L'ÉCRAN
                                            svBassin.smoothScrollBy(0, 15);
                                        }
                                        if (fltDropZoneY < (rScroll.top + objGlobal.fltHeight_View ) // HAUT DE L'ÉCRAN
                                                && (rScroll.left < fltDropZoneX && fltDropZoneX < rScroll.right)) {
                                            svBassin.smoothScrollBy(0, -15);
                                        }

                                        // The Handler binds to the current thread's looper, the UI
                                        // thread here, so each repost runs there as well.
                                        Handler handler = new Handler();
                                        handler.postDelayed(threadScroll, 16);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        // The first pass runs at once and then schedules the next.
                        threadScroll.run();

                        return true;

                    // Moves the spacer and records the pointer; the return value is not used for
                    // this action.
                    case DragEvent.ACTION_DRAG_LOCATION:
                        dragAction(view, event, dragView);
                        return false;

                    case DragEvent.ACTION_DRAG_EXITED:
                        return false;

                    // Resolves the slot marked by the spacer and asks the server to move the
                    // dragged vehicle after the vehicle in that slot.
                    case DragEvent.ACTION_DROP:

                        // Lets the next drag start a new scroll loop.
                        threadScroll = null;

                        try {
                            // Voiture Attente a la Zone attente.
                            if (dragView == ivVan_Attente || dragView == ivVoiture_Attente || view == ivVan_Attente || view == ivVoiture_Attente || view == objGlobal.fragmentMain)
                                return true;

                            // Retire l'espace de déplacement avant de trouver la destination
                            objGlobal.llBassin.removeView(objGlobal.viewEspace_Switch_Vehicule);

                            // Includes Integer.MIN_VALUE, the value left when no spacer was shown
                            // during this drag.
                            if (intIndex < 0) // Index négatif: placer en premier
                                bolDrop_Premier = true;

                            // The spacer has just been removed, so child indices are row numbers
                            // minus one again; getChildAt returns null for a negative index.
                            clsVehicule_Bassin cvqVehicule_Apres = (clsVehicule_Bassin) objGlobal.llBassin.getChildAt(intIndex);
                            clsVehicule_Bassin cvqVehicule_Debut = (clsVehicule_Bassin) dragView;


                            if (cvqVehicule_Apres != null) {
                                // Both numbers are 1-based row numbers.
                                int intIndex_Destination = Integer.parseInt(cvqVehicule_Apres.strNumero_Bassin);
                                int intIndex_Origine = Integer.parseInt(cvqVehicule_Debut.strNumero_Bassin);

                                // Following itself, or following the row just above it, leaves the
                                // order unchanged; origin 4 dropped after row 3 gives 3 + 1 == 4,
                                // so nothing is sent.
                                if (intIndex_Destination == intIndex_Origine || (intIndex_Destination + 1) == intIndex_Origine) // Si le nombre identique, alors quitter.
                                    return true;
                            }

                            // Vérifier si le vehicule ne soi pas le méme
                            if (cvqVehicule_Apres != cvqVehicule_Debut) {

                                // Compagnie/véhicule "0" après = placer en premier
                                Thread thrdSwap_Vehicule = new Thread(new Runnable() {
                                    public void run() {
                                        // "0"/"0" is the server's "place first" value; otherwise
                                        // the IDs of the vehicle being followed are used.
                                        String strApres_Compagnie_ID = "0";
                                        String strApres_Vehicule_ID = "0";

                                        if (!bolDrop_Premier) {
                                            strApres_Compagnie_ID = String.valueOf(cvqVehicule_Apres.info_Vehicule.getIntCompagnie_ID());
                                            strApres_Vehicule_ID = String.valueOf(cvqVehicule_Apres.info_Vehicule.getIntVehicule_ID());
                                        }

                                        // Path is the moved vehicle's company/vehicle IDs, then
                                        // "/apres/" and the IDs of the vehicle it should follow;
                                        // this runs off the UI thread.
                                        strJSON = objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlGet_Deplacement + cvqVehicule_Debut.info_Vehicule.getIntCompagnie_ID() + "/"
                                                + cvqVehicule_Debut.info_Vehicule.getIntVehicule_ID() + "/apres/" + strApres_Compagnie_ID + "/" + strApres_Vehicule_ID, "GET", "");

                                        // On success the general-info thread refreshes the pool,
                                        // so rows are not reordered locally.
                                        if (strJSON.ResponseCode == HttpURLConnection.HTTP_OK) {
                                            objGlobal.commande_thread_infoGenerale.updateBassin_principal();
                                        } else {
                                            objGlobal.objMain.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String strMsg = "";
                                                    // Errors are mapped to messages on the UI thread:
                                                    // 400, 401, 404 (vehicle or company not found), or
                                                    // the raw code.
                                                    if (strJSON.ResponseCode == HttpURLConnection.HTTP_BAD_REQUEST)
                                                        strMsg = objGlobal.objMain.getString(R.string.mauvaise_requete);
                                                    else if (strJSON.ResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED)
                                                        strMsg = objGlobal.objMain.getString(R.string.non_authorize);
                                                    else if (strJSON.ResponseCode == HttpURLConnection.HTTP_NOT_FOUND)
                                                        strMsg = objGlobal.objMain.getString(R.string.compagnie_vehicule_introuvable);
                                                    else
                                                        strMsg = objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode;

                                                    Toast.makeText(objGlobal.objMain, strMsg, Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                                });

                                // Started here; the drop returns without waiting for the answer.
                                thrdSwap_Vehicule.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Ends the auto-scroll loop of this instance.
                        stopScroller = true;

                        return true;

                    case DragEvent.ACTION_DRAG_ENDED:
                        // Runs for every registered view: clears the scroll loop and the spacer,
                        // then lets only the drag's own source view send a request.
                        threadScroll = null;
                        // VOITURE ATTENTE, VOITURE BASSIN, VAN ATTENTE, VAN BASSIN
                        Rect rItem = new Rect();
                        svBassin.getGlobalVisibleRect(rItem);

                        // The spacer is removed only when it is still inside the pool layout.
                        if (objGlobal.viewEspace_Switch_Vehicule.getParent() == objGlobal.llBassin)
                            objGlobal.llBassin.removeView(objGlobal.viewEspace_Switch_Vehicule);
                        // Resets to "no spacer shown" so the next drag's first location event
                        // places it.
                        intIndex = Integer.MIN_VALUE;

                        // A waiting icon: the add happens only on the icon's own listener, and
                        // only when the last drag X is left of the list's right edge.
                        if (dragView == ivVan_Attente || dragView == ivVoiture_Attente) {
                            // The PUT path ends with the car type for the car icon and the van
                            // type for the van icon.
                            if (dragView == view && fltDropZoneX < rItem.right) { //Dans la zone voiture-van attente
                                Thread thrdAjouter_Vehicule = new Thread(new Runnable() {
                                    public void run() {

                                        // Local, so an overlapping add from the other waiting
                                        // icon cannot replace this answer before its message.
                                        final clsHttpRest.clsRes strJSON = objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlPut_Vehicule_Bassin +
                                                        ((dragView == ivVoiture_Attente) ? objGlobal.strList_Type_Vehicule[0] : objGlobal.strList_Type_Vehicule[1])
                                                        , "PUT", "");


                                        // Only failures are reported: 400, 401, 404 (no pool
                                        // found), 406 (no vehicle available), or the raw code.
                                        if (strJSON.ResponseCode != HttpURLConnection.HTTP_OK) {
                                            objGlobal.objMain.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String strMsg = "";
                                                    if (strJSON.ResponseCode == HttpURLConnection.HTTP_BAD_REQUEST)
                                                        strMsg = objGlobal.objMain.getString(R.string.mauvaise_requete);
                                                    else if (strJSON.ResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED)
                                                        strMsg = objGlobal.objMain.getString(R.string.non_authorize);
                                                    else if (strJSON.ResponseCode == HttpURLConnection.HTTP_NOT_FOUND)
                                                        strMsg = objGlobal.objMain.getString(R.string.aucun_bassin_trouve);
                                                    else if (strJSON.ResponseCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE)
                                                        strMsg = objGlobal.objMain.getString(R.string.aucun_vehicule_disponible);
                                                    else
                                                        strMsg = objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode;

                                                    Toast.makeText(objGlobal.objMain, strMsg, Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                                });

                                thrdAjouter_Vehicule.start();
                            }
                        }
                        // Suppression de la voiture du bassin si elle est relâchée hors de la liste du bassin.
                        else if (dragView == view && fltDropZoneX > rItem.right) {
                            try {
                                final clsVehicule_Bassin cvqBassin = (clsVehicule_Bassin) dragView;
                                Thread thrdSupprimer_Vehicule = new Thread(new Runnable() {
                                    public void run() {

                                        // Runs off the UI thread; the result lands in the shared
                                        // strJSON of this listener.
                                        strJSON = objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlDelete_Vehicule_Bassin + cvqBassin.info_Vehicule.getIntCompagnie_ID() + "/" +
                                                cvqBassin.info_Vehicule.getIntVehicule_ID() + "/replacement", "DELETE", "");

                                        if (strJSON.ResponseCode != HttpURLConnection.HTTP_OK) {
                                            objGlobal.objMain.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String strMsg = "";
                                                    if (strJSON.ResponseCode == HttpURLConnection.HTTP_BAD_REQUEST)
                                                        strMsg = objGlobal.objMain.getString(R.string.mauvaise_requete);
                                                    else if (strJSON.ResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED)
                                                        strMsg = objGlobal.objMain.getString(R.string.non_authorize);
                                                    else if (strJSON.ResponseCode == HttpURLConnection.HTTP_NOT_FOUND)
                                                        strMsg = objGlobal.objMain.getString(R.string.aucun_bassin_trouve);
                                                    else
                                                        strMsg = objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode;

                                                    Toast.makeText(objGlobal.objMain, strMsg, Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                                });

                                thrdSupprimer_Vehicule.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Raised on every view's end event, so whichever instance owns the scroll
                        // loop stops it.
                        stopScroller = true;

                        // The return value is ignored for ACTION_DRAG_ENDED.
                        return false;
                }
            }

            catch (Exception e) {
                        e.printStackTrace();
            }

            return false;
        }

        /**
         * Records the pointer position, then, when a pool row is dragged over another row, moves
         * the spacer above or below that row depending on which half the pointer is in.
         */
        private void dragAction(View view, DragEvent event, View dragView) {
            touchPosition = getTouchPositionFromDragEvent(view, event);
            fltDropZoneX = touchPosition.x;
            fltDropZoneY = touchPosition.y;

            // View limite du layout bassin
            Rect rItem2 = new Rect();
            view.getGlobalVisibleRect(rItem2);

            // Waiting-icon drags, and events over the spacer or the layout itself, only update the
            // pointer position.
            if ( (dragView != ivVan_Attente && dragView != ivVoiture_Attente) // Dans la Zone gripper
                    && view != objGlobal.viewEspace_Switch_Vehicule && view != objGlobal.llBassin ) // Dans le bassin
            {
                clsVehicule_Bassin cvqVehicule_Destination = (clsVehicule_Bassin) view;
                // Row numbers are 1-based; row N sits at child index N - 1 while no spacer
                // precedes it.
                int intIndex_Destination = Integer.parseInt(cvqVehicule_Destination.strNumero_Bassin);

                // Lower half of row N: the spacer goes to child index N, right after the row, and
                // intIndex becomes N - 1; the check skips repeated events for the same slot.
                if (event.getY() > cvqVehicule_Destination.getHeight() / 2 && intIndex != (intIndex_Destination - 1))  // (vers le bas) Element a Placer si plus bas que milieu Element
                {
                    Log.println(Log.ASSERT, "Inter", "Space UP");

                    // Retirer l'espace s'il est déjà dans le bassin
                    if (objGlobal.viewEspace_Switch_Vehicule.getParent() == objGlobal.llBassin)
                        objGlobal.llBassin.removeView(objGlobal.viewEspace_Switch_Vehicule);

                    // Any earlier spacer was removed first, so index N is computed without it.
                    objGlobal.llBassin.addView(objGlobal.viewEspace_Switch_Vehicule, (intIndex_Destination));

                    bolDrop_Premier = false;
                    // The drop will follow row N itself, at child index N - 1.
                    intIndex = (intIndex_Destination - 1);
                }
                else if (event.getY() < cvqVehicule_Destination.getHeight() / 2 && intIndex != (intIndex_Destination - 2)) // (vers le haut) Element a Placer si plus haut que milieu Element ou premier élément
                {
                    Log.println(Log.ASSERT, "Inter", "Space DOWN");

                    if (objGlobal.viewEspace_Switch_Vehicule.getParent() == objGlobal.llBassin)
                        objGlobal.llBassin.removeView(objGlobal.viewEspace_Switch_Vehicule);

                    // Upper half: the spacer goes to child index N - 1, right before row N.
                    objGlobal.llBassin.addView(objGlobal.viewEspace_Switch_Vehicule, (intIndex_Destination - 1));

                    // The drop follows row N - 1 (index N - 2); for row 1 that gives -1, so the
                    // vehicle goes first; for row 3 it gives 1, following row 2.
                    bolDrop_Premier = (intIndex_Destination - 2) < 0;
                    intIndex = (intIndex_Destination - 2);

                }
            }


        }
    }

}
