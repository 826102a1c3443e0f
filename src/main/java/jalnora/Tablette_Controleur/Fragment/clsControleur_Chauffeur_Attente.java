/*
 * Shows the pool of waiting drivers as a vertical list of rows and keeps it in step with the
 * server while the fragment is started. onStart launches a worker thread that polls
 * urlRecupere_Bassin with GET and sleeps objGlobal.intTemp_Attente_Thread milliseconds between
 * polls; onStop interrupts it. Each non-empty 200 answer is matched by position against the rows
 * already in lnChauffeur_Attente: existing rows are updated, missing ones appended and extra ones
 * removed, all through runOnUiThread. Empty or 404 answers swap the rows for the shared
 * empty-state view, guarded by the global objGlobal.bolNo_Info_View flag, which the history screen
 * also uses. Tapping a row opens clsDialog_Chauffeur_Attente for that vehicle.
 */
package jalnora.Tablette_Controleur.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;

import jalnora.Tablette_Controleur.Dialog.clsDialog_Chauffeur_Attente;
import jalnora.Tablette_Controleur.ListView_Adapteur.lnChauffeur_Attente_Item;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Vehicule;
import jalnora.Tablette_Controleur.clsHttpRest;
import jalnora.Tablette_Controleur.clsUtils;
import jalnora.Tablette_Controleur.objGlobal;

public class clsControleur_Chauffeur_Attente extends Fragment {

    private LinearLayout lnChauffeur_Attente;
    private ImageView ivFerme_Option;
    private TextView tvChaffeur_Attente_Titre;

    private Commande_Thread_Info_Bassin commande_thread_info_bassin;


    public clsControleur_Chauffeur_Attente() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The close icon becomes a square half of objGlobal.fltHeight_View on each side, and the
        // title uses twice the shared font size. A lookup failure is printed and the inflated view
        // is still returned, so the fields assigned after the failing line stay null.
        View viewInflated= inflater.inflate(R.layout.controleur_chauffeur_attente, container, false);

        try {
            ivFerme_Option = viewInflated.findViewById(R.id.ivFerme_Option);
            ViewGroup.LayoutParams lpFerme_Option = ivFerme_Option.getLayoutParams();
            lpFerme_Option.height = (int) (objGlobal.fltHeight_View/2);
            lpFerme_Option.width = (int) (objGlobal.fltHeight_View/2);

            tvChaffeur_Attente_Titre = viewInflated.findViewById(R.id.tvChaffeur_Attente_Titre);
            tvChaffeur_Attente_Titre.setTextSize(objGlobal.fltFont_Size*2);

            lnChauffeur_Attente = viewInflated.findViewById(R.id.lvChauffeur_Attente);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        return viewInflated;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivFerme_Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go back to the screen shown before this one, unless there was none or it was
                // this same screen; in both of those cases fall back to the main screen.
                if(objGlobal.objMain.fgmPrecedent != null && objGlobal.objMain.fgmPrecedent != objGlobal.fgmChauffeur_Attente){
                    objGlobal.objMain.changeFragment(objGlobal.objMain.fgmPrecedent, 1);
                } else {
                    objGlobal.objMain.changeFragment(objGlobal.fgmPrincipal, 1);
                }
            }
        });
    }

    /**
     * Rebuilds every row from scratch. The flag is cleared on the calling thread, so a later empty
     * answer adds the empty-state view again. The UI thread then empties the container and appends
     * one row per entry in array order.
     */
    public void genereChauffeur_Attente_Item(final clsInformation_Vehicule[] information_Vehicule){
        objGlobal.bolNo_Info_View=false;
        objGlobal.objMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lnChauffeur_Attente.removeAllViews();
                for (final clsInformation_Vehicule information : information_Vehicule) {
                    ajouteChauffeur_Attente_Item(information);
                }
            }
        });
    }

    /**
     * Créer une vue lnChauffeur_Attente_Item
     * @param information Information du véhicule à afficher
     */
    private void ajouteChauffeur_Attente_Item(final clsInformation_Vehicule information){
        // Called only from tasks posted with runOnUiThread, so views are built on the UI thread.
        // The click opens a new dialog each time, told to return to this screen. On any exception
        // the row is not added.
        try {
            final lnChauffeur_Attente_Item chauffeur_attente_item = new lnChauffeur_Attente_Item(getContext(), null);
            chauffeur_attente_item.setInformation_vehicule(information);
            chauffeur_attente_item.genereFontSize();

            //On place le click du bouton
            chauffeur_attente_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clsDialog_Chauffeur_Attente dialog_Chauffeur_Attente = new clsDialog_Chauffeur_Attente(getContext());
                    dialog_Chauffeur_Attente.setInformation_vehicule(information);
                    dialog_Chauffeur_Attente.setFragment_Precedent(objGlobal.fgmChauffeur_Attente);
                    dialog_Chauffeur_Attente.setContentView(R.layout.dialog_chauffeur_attente);
                    dialog_Chauffeur_Attente.show();
                }
            });
            lnChauffeur_Attente.addView(chauffeur_attente_item);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes an existing row in place. The listener is replaced even when the data is
     * identical, because the old listener holds the information object from an earlier poll and
     * would open the dialog with it.
     */
    private void modifierChauffeur_Attente_Item(final clsInformation_Vehicule information, lnChauffeur_Attente_Item chauffeur_attente_item){
        try {
            //Mise à jour de l'information si elle a changé
            if (!chauffeur_attente_item.isInformation_Identique(information)) {
                chauffeur_attente_item.setInformation_vehicule(information);
            }
            chauffeur_attente_item.genereFontSize();

            //On place le click du bouton
            chauffeur_attente_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clsDialog_Chauffeur_Attente dialog_Chauffeur_Attente = new clsDialog_Chauffeur_Attente(getContext());
                    dialog_Chauffeur_Attente.setInformation_vehicule(information);
                    dialog_Chauffeur_Attente.setFragment_Precedent(objGlobal.fgmChauffeur_Attente);
                    dialog_Chauffeur_Attente.setContentView(R.layout.dialog_chauffeur_attente);
                    dialog_Chauffeur_Attente.show();
                }
            });
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Used only for rows past the end of a shorter new list.
     */
    private void deleteChauffeur_Attente_Item(lnChauffeur_Attente_Item chauffeur_attente_item){
        try {
            lnChauffeur_Attente.removeView(chauffeur_attente_item);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {

        // A new thread is created on every start, because a Thread cannot be started again once
        // the previous one has been interrupted and has ended.
        commande_thread_info_bassin = new Commande_Thread_Info_Bassin();
        commande_thread_info_bassin.start();

        super.onStart();

    }

    @Override
    public void onStop() {

        // The interrupt wakes the sleep or ends the loop at its next check. A request already in
        // progress still finishes, and its answer is dropped.
        commande_thread_info_bassin.interrupt();
        // The flag is global, so resetting it lets the next screen that receives an empty answer
        // add its own empty-state view.
        objGlobal.bolNo_Info_View=false;

        super.onStop();
    }

    /**
     * Only this thread reads and writes information_Vehicule, while every view change is posted
     * through runOnUiThread and runs in the order it was posted.
     */
    public class Commande_Thread_Info_Bassin extends Thread{

        /**
         * The last list applied to the rows. Its length gives the number of surplus rows to remove
         * when the next list is shorter. It starts empty, so the first answer removes nothing.
         */
        clsInformation_Vehicule[] information_Vehicule = new clsInformation_Vehicule[0];

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    try {
                        //On va faire une requete pour chercher le bassin des chauffeurs en attente
                        final clsHttpRest.clsRes strJSON = objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlRecupere_Bassin, "GET", "");
                        // Stopped during the request: the answer belongs to no shown screen.
                        if (isInterrupted()) return;

                        // si 200 on a l'information du bassin, les autres sont des erreurs
                        if (strJSON.ResponseCode == HttpURLConnection.HTTP_OK) {

                            //On deserialise le JSON
                            final clsInformation_Vehicule[] information_Vehicule_Nouveau = objGlobal.objGenson.deserialize(strJSON.OutputString, clsInformation_Vehicule[].class);

                            //Si la liste reçue n'est pas vide
                            if (information_Vehicule_Nouveau.length != 0) {

                                // Cleared so that, if the list later becomes empty, the
                                // empty-state view is added again.
                                objGlobal.bolNo_Info_View=false;
                                //On va regarder chaque éléments de la nouvelle liste
                                for (int i = 0; i<information_Vehicule_Nouveau.length;i++) {
                                    // The child is looked up on the worker thread, before earlier
                                    // posted changes may have run, so the posted task reads it
                                    // again. Example: with 2 rows shown and 4 vehicles received,
                                    // indexes 0 and 1 are updated, then 2 and 3 are appended in
                                    // that order.
                                    final int finalI = i;
                                    //On vérifie si il a un item a modifier
                                    if(lnChauffeur_Attente.getChildAt(i) != null){
                                        objGlobal.objMain.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // A child that is not a row (the empty-state
                                                    // view) gives way to a new row.
                                                    View vue = lnChauffeur_Attente.getChildAt(finalI);
                                                    if (vue instanceof lnChauffeur_Attente_Item) {
                                                        modifierChauffeur_Attente_Item(information_Vehicule_Nouveau[finalI], (lnChauffeur_Attente_Item) vue);
                                                    } else {
                                                        lnChauffeur_Attente.removeView(vue);
                                                        ajouteChauffeur_Attente_Item(information_Vehicule_Nouveau[finalI]);
                                                    }
                                                }
                                                catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });
                                        //Sinon On ajoute un item
                                    }else{
                                        objGlobal.objMain.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ajouteChauffeur_Attente_Item(information_Vehicule_Nouveau[finalI]);
                                            }
                                        });
                                    }
                                }
                                //Si certains items ont été supprimé du fragment
                                if(information_Vehicule.length > information_Vehicule_Nouveau.length){
                                    // Example: 5 rows before and 3 now posts two removals, both at
                                    // index 3. The first removes the fourth row, and the fifth
                                    // then sits at index 3 for the second.
                                    for(int i = information_Vehicule_Nouveau.length;i<information_Vehicule.length;i+=1) {
                                        objGlobal.objMain.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //Chaque retrait décale les items suivants, on retire donc toujours au même index
                                                deleteChauffeur_Attente_Item((lnChauffeur_Attente_Item) lnChauffeur_Attente.getChildAt(information_Vehicule_Nouveau.length));
                                            }
                                        });
                                    }
                                }
                                // Saved only after the removals are posted, because their count
                                // comes from the previous length.
                                information_Vehicule = information_Vehicule_Nouveau;
                                //Si la liste est vide on vient ajouter le layout qui va aviser l'utilisateur
                            } else {
                                // Added once per run of empty answers, not on every poll.
                                // information_Vehicule keeps the previous list.
                                if(!objGlobal.bolNo_Info_View) {
                                    objGlobal.bolNo_Info_View=true;
                                    objGlobal.objMain.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            lnChauffeur_Attente.removeAllViews();
                                            lnChauffeur_Attente.addView(clsUtils.getNo_Info_View());
                                        }
                                    });
                                }
                            }
                        } else if(strJSON.ResponseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                            //Si la liste est vide on vient ajouter le layout qui va aviser l'utilisateur
                            if(!objGlobal.bolNo_Info_View) {
                                // Same handling as an empty list in a 200 answer.
                                objGlobal.bolNo_Info_View=true;
                                objGlobal.objMain.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lnChauffeur_Attente.removeAllViews();
                                        lnChauffeur_Attente.addView(clsUtils.getNo_Info_View());
                                    }
                                });
                            }
                        } else{
                            // Any other code shows a long toast on every poll. 400 and 401 have
                            // their own strings, and any other code shows the code string followed
                            // by the number.
                            objGlobal.objMain.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(objGlobal.objMain, strJSON.ResponseCode == HttpURLConnection.HTTP_BAD_REQUEST ? objGlobal.objMain.getString(R.string.mauvaise_requete) : strJSON.ResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED ? objGlobal.objMain.getString(R.string.non_authorize) : objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode, Toast.LENGTH_LONG).show();
                                }
                            });

                        }

                        //On attend avant de faire la prochaine requête
                        sleep(objGlobal.intTemp_Attente_Thread);
                    } catch (InterruptedException ex) {
                        // An interrupt during the sleep ends the thread here. Other exceptions are
                        // printed and the loop polls again.
                        return;
                    }  catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
}
