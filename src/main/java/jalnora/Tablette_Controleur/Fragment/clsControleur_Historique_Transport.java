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

import java.net.HttpURLConnection;

import jalnora.Tablette_Controleur.Dialog.clsDialog_Bloquer;
import jalnora.Tablette_Controleur.ListView_Adapteur.lnHistorique_Item;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Historique;
import jalnora.Tablette_Controleur.clsHttpRest;
import jalnora.Tablette_Controleur.clsUtils;
import jalnora.Tablette_Controleur.objGlobal;

/**
 * Screen listing the transport history. While the fragment is started, a thread polls the server
 * and rebuilds the list only when its content changes.
 */
public class clsControleur_Historique_Transport extends Fragment {

    private LinearLayout lnHistorique;
    private ImageView ivFerme_Option;
    private TextView tvHistorique_Titre;

    private Commande_Thread_Info_Historique commande_thread_info_historique;

    public clsControleur_Historique_Transport() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View viewInflated= inflater.inflate(R.layout.controleur_historique, container, false);

        try {
            ivFerme_Option = viewInflated.findViewById(R.id.ivFerme_Option);
            ViewGroup.LayoutParams lpFerme_Option = ivFerme_Option.getLayoutParams();
            lpFerme_Option.height = (int) (objGlobal.fltHeight_View/2);
            // Square close icon with a side of half of fltHeight_View.
            lpFerme_Option.width = lpFerme_Option.height;

            tvHistorique_Titre = viewInflated.findViewById(R.id.tvHistorique_Titre);
            tvHistorique_Titre.setTextSize(objGlobal.fltFont_Size*2);

            lnHistorique = viewInflated.findViewById(R.id.lvHistorique);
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
                // Closing always returns to the options screen.
                objGlobal.objMain.changeFragment(objGlobal.fgmOption, 1);
            }
        });
    }

    /**
     * Rebuilds every row from the array on the UI thread. Clicking a row opens the blocking dialog
     * for its vehicle, returning to the history screen. An exception stops the loop, and the rows
     * already added stay.
     */
    public void genereHistorique_Transport_Item(final clsInformation_Historique[] information_Historique){
        // Cleared so that a later empty list shows the empty-state view again.
        objGlobal.bolNo_Info_View=false;
        //On prépare la nouvelle liste d'historique
        objGlobal.objMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    lnHistorique.removeAllViews();
                    for (final clsInformation_Historique information : information_Historique) {
                        final lnHistorique_Item historique_transport_item = new lnHistorique_Item(getContext(), null);

                        //Modification de l'image de fond en fonction du blocage du chauffeur ou du véhicule
                        if (!information.information_vehicule.isBolBlocage_Actuel_Chauffeur() && !information.information_vehicule.isBolBlocage_Actuel_Vehicule()) {
                            // Green only when neither the driver nor the vehicle is currently
                            // blocked; either block makes the row red.
                            historique_transport_item.setBackgroundResource(R.drawable.grand_panneau_vert);
                        } else {
                            historique_transport_item.setBackgroundResource(R.drawable.grand_panneau_rouge);
                        }
                        historique_transport_item.setInformation_historique(information);
                        historique_transport_item.genereFontSize();

                        //On place le click du bouton
                        historique_transport_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clsDialog_Bloquer dialog_bloquer = new clsDialog_Bloquer(getContext());
                                dialog_bloquer.setInformation_vehicule(information.information_vehicule);
                                dialog_bloquer.setFragment_Precedent(objGlobal.fgmHistorique);
                                dialog_bloquer.setContentView(R.layout.dialog_bloquer);
                                dialog_bloquer.show();
                            }
                        });
                        lnHistorique.addView(historique_transport_item);
                    }
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart() {

        // A new thread is created per start because a Thread cannot be restarted. onStop
        // interrupts it.
        commande_thread_info_historique = new Commande_Thread_Info_Historique();
        commande_thread_info_historique.start();

        super.onStart();
    }

    @Override
    public void onStop() {

        commande_thread_info_historique.interrupt();
        // The flag is shared through objGlobal, so it is reset on leaving for the next screen's
        // empty-state handling.
        objGlobal.bolNo_Info_View=false;

        super.onStop();
    }

    /**
     * Polls the history every intTemp_Attente_Thread ms. Codes other than 200 and 404 leave the
     * list unchanged and show no message.
     */
    public class Commande_Thread_Info_Historique extends Thread{

        clsInformation_Historique[] Information_Historique;

        @Override
        public void run() {
            try {
                // Starts empty, and is emptied again with the rows when the empty-state view
                // replaces them, so the next non-empty response differs in length and builds the
                // list.
                Information_Historique = new clsInformation_Historique[0];
                while (!isInterrupted()) {
                    try {
                        //On va faire une requete pour chercher l'historique des transports
                        final clsHttpRest.clsRes strJSON = objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlRecupere_Liste_Historique, "GET", "");
                        // Stopped during the request: the answer belongs to no shown screen.
                        if (isInterrupted()) return;

                        // si 200 on a l'historique, les autres sont des erreurs
                        if (strJSON.ResponseCode == HttpURLConnection.HTTP_OK) {

                            //On deserialise le JSON
                            final clsInformation_Historique[] Information_Historique_Nouveau = objGlobal.objGenson.deserialize(strJSON.OutputString, clsInformation_Historique[].class);

                            //Si la liste reçue n'est pas vide
                            if (Information_Historique_Nouveau.length != 0) {

                                //pour accelerer le processus de comparaison
                                if (Information_Historique_Nouveau.length != Information_Historique.length) {//Si la grandeur des 2 listes n'est pas identique
                                    // A different length alone means a rebuild, without comparing
                                    // the items.
                                    genereHistorique_Transport_Item(Information_Historique_Nouveau);
                                    Information_Historique = Information_Historique_Nouveau;
                                } else {//Si  elle l'est on regarde lequel des items
                                    boolean bolListe_Differente = false;
                                    //On regarde un peu pour tout les items s'il y a une difference
                                    for (int i=0;i<Information_Historique_Nouveau.length;i++) {
                                        // Lists of equal length are compared item by item at the
                                        // same index; one difference is enough to rebuild
                                        // everything.
                                        if(!Information_Historique[i].compareValeur(Information_Historique_Nouveau[i])) {
                                            bolListe_Differente = true;
                                            // Setting i to the length ends the loop after the
                                            // first difference.
                                            i=Information_Historique_Nouveau.length;
                                        }
                                    }
                                    //Si les listes sont differentes
                                    if(bolListe_Differente) {
                                        genereHistorique_Transport_Item(Information_Historique_Nouveau);
                                        Information_Historique = Information_Historique_Nouveau;
                                    }
                                }
                                //Si la liste est vide on vient ajouter le layout qui va aviser l'utilisateur
                            } else {
                                // Added once per run of empty responses, not on every poll.
                                // The rows go, so the next list is compared with none.
                                if(!objGlobal.bolNo_Info_View) {
                                    objGlobal.bolNo_Info_View=true;
                                    Information_Historique = new clsInformation_Historique[0];
                                    objGlobal.objMain.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            lnHistorique.removeAllViews();
                                            lnHistorique.addView(clsUtils.getNo_Info_View());
                                        }
                                    });
                                }
                            }
                        } else if(strJSON.ResponseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                            //Si la liste est vide on vient ajouter le layout qui va aviser l'utilisateur
                            if(!objGlobal.bolNo_Info_View) {
                                objGlobal.bolNo_Info_View=true;
                                Information_Historique = new clsInformation_Historique[0];
                                objGlobal.objMain.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lnHistorique.removeAllViews();
                                        lnHistorique.addView(clsUtils.getNo_Info_View());
                                    }
                                });
                            }
                        }

                        //On attend avant de faire la prochaine requête
                        sleep(objGlobal.intTemp_Attente_Thread);
                    } catch (InterruptedException ex) {
                        // An interrupt during the sleep ends the thread.
                        return;
                    }  catch (Exception ex) {
                        // A failure is logged, and the loop retries at once without sleeping.
                        ex.printStackTrace();
                    }
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
}
