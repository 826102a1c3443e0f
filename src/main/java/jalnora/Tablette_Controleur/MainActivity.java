package jalnora.Tablette_Controleur;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.owlike.genson.GensonBuilder;
import com.owlike.genson.reflect.VisibilityFilter;

import jalnora.Tablette_Controleur.Dialog.clsDialog_Authentification;
import jalnora.Tablette_Controleur.Fragment.clsControleur_Appel_Tous;
import jalnora.Tablette_Controleur.Fragment.clsControleur_Bassin;
import jalnora.Tablette_Controleur.Fragment.clsControleur_Blocage_Gestion;
import jalnora.Tablette_Controleur.Fragment.clsControleur_Blocage_Vehicule_Chauffeur;
import jalnora.Tablette_Controleur.Fragment.clsControleur_Chauffeur_Attente;
import jalnora.Tablette_Controleur.Fragment.clsControleur_Historique_Transport;
import jalnora.Tablette_Controleur.Fragment.clsControleur_Option;
import jalnora.Tablette_Controleur.Fragment.clsListe_Intrus;
import jalnora.Tablette_Controleur.ListView_Adapteur.dlAdapteur_Menu;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Bassin_Embarquement;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Generale;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Nombre_Vehicule_Voulu;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Sommaire_Bassin;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * The start: sets up the shared state in objGlobal, shows the pool screen with the menu beside it,
 * and asks for the login over it.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The screen shown before the last changeFragment that did not go to or from the blocking
     * screen.
     */
    public Fragment fgmPrecedent;
    public TextView tvMode_Develop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        objGlobal.objMain = this;
        // Reads the REST classes through their @JsonCreator constructors, and writes the private
        // field of the general call's message.
        objGlobal.objGenson = new GensonBuilder().useFields(true, VisibilityFilter.PRIVATE).create();
        objGlobal.objHttpRest = new clsHttpRest();
        objGlobal.SettingsControleur = getSharedPreferences("Controleur_Aeroport", 0);
        objGlobal.objHttpRest.urlAeroport = objGlobal.SettingsControleur.getString("Serveur", getString(R.string.urlAeroport));
        objGlobal.strIdentifiant = objGlobal.SettingsControleur.getString("savedIdentifiant", null);
        objGlobal.bolMemorise_Identifiant = objGlobal.SettingsControleur.getBoolean("savedMemorise_Identifiant", false);

        // A pool row is an eighth of the screen's height; the font (in sp) lets two lines of a row,
        // and the login dialog's texts, fit in their heights, which derive from the row's.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        objGlobal.dmScreen_Display_metrics = dm;
        objGlobal.fltHeight_View = dm.heightPixels / 8f;
        objGlobal.fltFont_Size = objGlobal.fltHeight_View / (6f * dm.scaledDensity);
        objGlobal.statusBarTextSize = objGlobal.fltFont_Size;

        setContentView(R.layout.activity_main);
        objGlobal.fragmentMain = findViewById(R.id.fragmentMain);
        tvMode_Develop = findViewById(R.id.tvMode_Develop);

        ListView lvMenu = findViewById(R.id.lvMenu);
        lvMenu.setAdapter(new dlAdapteur_Menu(this, R.layout.drawer_list_item, getResources().getStringArray(R.array.menu_principal), (int) (objGlobal.fltHeight_View / 4f)));
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    changeFragment(objGlobal.fgmPrincipal, 0);
                else
                    changeFragment(objGlobal.fgmOption, 1);
            }
        });

        // The gap shown in the pool while a slot is dragged, one row high.
        objGlobal.viewEspace_Switch_Vehicule = new LinearLayout(this);
        objGlobal.viewEspace_Switch_Vehicule.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) objGlobal.fltHeight_View));

        // Covers the whole screen while the login is asked again after inactivity.
        View viewCouverture = new View(this);
        viewCouverture.setBackgroundColor(Color.DKGRAY);
        objGlobal.viewBloquer_Ecran = new PopupWindow(viewCouverture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        objGlobal.fgmPrincipal = new clsControleur_Bassin();
        objGlobal.fgmOption = new clsControleur_Option();
        objGlobal.fgmHistorique = new clsControleur_Historique_Transport();
        objGlobal.fgmChauffeur_Attente = new clsControleur_Chauffeur_Attente();
        objGlobal.fgmBlocage_Gestion = new clsControleur_Blocage_Gestion();
        objGlobal.fgmBlocage_Chauffeur_Vehicule = new clsControleur_Blocage_Vehicule_Chauffeur();
        objGlobal.fgmAppel_Tous = new clsControleur_Appel_Tous();
        objGlobal.fgmListe_Intrus = new clsListe_Intrus();

        changeFragment(objGlobal.fgmPrincipal, 0);
        afficheAuthentification();
    }

    /**
     * Shows the login dialog. It can't be cancelled: only its own close icon leaves it, and its
     * dismissal after a successful login takes away the screen's cover.
     */
    public void afficheAuthentification() {
        clsDialog_Authentification dialog = new clsDialog_Authentification(this);
        dialog.setContentView(R.layout.dialog_authentification);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (objGlobal.viewBloquer_Ecran.isShowing())
                    objGlobal.viewBloquer_Ecran.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the given screen in fragmentMain. From another thread it is posted to the UI thread;
     * on the UI thread the screen's views exist when this returns. pintTransition: 1 opens a
     * screen, 0 goes back to the pool. The blocking screen is a detour that is given the screen to
     * return to and returns there itself, so a change to or from it leaves fgmPrecedent as it was;
     * every other change records the screen shown until now.
     */
    public void changeFragment(final Fragment fragment, final int pintTransition) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeFragment(fragment, pintTransition);
                }
            });
            return;
        }

        Fragment fgmAffiche = getSupportFragmentManager().findFragmentById(R.id.fragmentMain);
        if (fragment != objGlobal.fgmBlocage_Chauffeur_Vehicule && fgmAffiche != objGlobal.fgmBlocage_Chauffeur_Vehicule)
            fgmPrecedent = fgmAffiche;
        getSupportFragmentManager().beginTransaction()
                .setTransition(pintTransition == 1 ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .replace(R.id.fragmentMain, fragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        objGlobal.intTemps_Derniere_Action_Millis = System.currentTimeMillis();
    }

    /**
     * Covers the screen and asks for the login again. The inactivity thread calls it.
     */
    public void bloqueEcran() {
        objGlobal.viewBloquer_Ecran.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        afficheAuthentification();
    }

    /**
     * Keeps the pool screen in step with the service, every intTemp_Attente_Thread ms until
     * interrupted.
     */
    public static class Commande_Thread_Info_Generale extends Thread {

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    try {
                        updateBassin_principal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sleep(objGlobal.intTemp_Attente_Thread);
                }
            } catch (InterruptedException e) {
                // Interrupted by the pool screen's onStop.
            }
        }

        /**
         * Reads the general information, then shows it on the pool screen on the UI thread.
         */
        public void updateBassin_principal() {
            final clsHttpRest.clsRes strJSON = objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlRecupere_Generale, "GET", "");

            if (strJSON.ResponseCode == HttpURLConnection.HTTP_OK) {
                final clsInformation_Generale info_Generale = objGlobal.objGenson.deserialize(strJSON.OutputString, clsInformation_Generale.class);
                objGlobal.objMain.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        afficheInfo_Generale(info_Generale);
                    }
                });
            } else {
                objGlobal.objMain.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(objGlobal.objMain, strJSON.ResponseCode == HttpURLConnection.HTTP_BAD_REQUEST ? objGlobal.objMain.getString(R.string.mauvaise_requete) :
                                strJSON.ResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED ? objGlobal.objMain.getString(R.string.non_authorize) :
                                        objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

        private static void afficheInfo_Generale(clsInformation_Generale info_Generale) {
            clsControleur_Bassin fgmBassin = (clsControleur_Bassin) objGlobal.fgmPrincipal;
            // A reply that arrives after the pool screen has gone is dropped: its slots were cleared.
            if (!fgmBassin.isResumed())
                return;

            String strEn_Route = " " + objGlobal.objMain.getString(R.string.en_route);
            for (clsInformation_Sommaire_Bassin sommaire : info_Generale.getClsInformation_Sommaire_Bassin()) {
                String strTotal = String.valueOf(sommaire.getNombre_Actuel());
                String strEn_Direction = sommaire.getNombre_EnDirection() + strEn_Route;
                if (sommaire.getType_Vehicule().equals(objGlobal.strList_Type_Vehicule[0])) {
                    if (!fgmBassin.compareVoiture_Attente(strTotal, strEn_Direction))
                        fgmBassin.setVoiture_Attente(sommaire.getNombre_Actuel(), sommaire.getNombre_EnDirection());
                } else if (sommaire.getType_Vehicule().equals(objGlobal.strList_Type_Vehicule[1])) {
                    if (!fgmBassin.compareVan_Attente(strTotal, strEn_Direction))
                        fgmBassin.setVan_Attente(sommaire.getNombre_Actuel(), sommaire.getNombre_EnDirection());
                }
            }

            for (clsInformation_Nombre_Vehicule_Voulu voulu : info_Generale.getClsInformation_Nombre_Vehicule_Voulu()) {
                if (voulu.getType_Vehicule().equals(objGlobal.strList_Type_Vehicule[0])) {
                    if (!fgmBassin.getCvdVoiture_Demande().compareValeur(voulu.getNombre_Voulu(), voulu.getNombre_Defaut()))
                        fgmBassin.setVoiture_Demande(voulu.getNombre_Voulu(), voulu.getNombre_Defaut());
                } else if (voulu.getType_Vehicule().equals(objGlobal.strList_Type_Vehicule[1])) {
                    if (!fgmBassin.getCvdVan_Demande().compareValeur(voulu.getNombre_Voulu(), voulu.getNombre_Defaut()))
                        fgmBassin.setVan_Demande(voulu.getNombre_Voulu(), voulu.getNombre_Defaut());
                }
            }

            clsInformation_Bassin_Embarquement bassin = info_Generale.getClsInformation_Bassin_Embarquement();
            if (objGlobal.clsInfo_Generale == null || !bassin.compare_Bassin_Identique(objGlobal.clsInfo_Generale.getClsInformation_Bassin_Embarquement())) {
                objGlobal.nbVéhicule_Dans_Bassin = info_Generale.getNombre_Vehicule();

                if (objGlobal.nbVéhicule_Dans_Bassin == 0) {
                    // An empty pool shows the empty-list panel once, as the other lists do.
                    if (!objGlobal.bolNo_Info_View) {
                        objGlobal.bolNo_Info_View = true;
                        objGlobal.llBassin.removeAllViews();
                        objGlobal.listVehicule_Bassin.clear();
                        objGlobal.llBassin.addView(clsUtils.getNo_Info_View());
                    }
                } else {
                    if (objGlobal.bolNo_Info_View) {
                        objGlobal.bolNo_Info_View = false;
                        objGlobal.llBassin.removeAllViews();
                    }
                    // One slot per vehicle, each filled with its vehicle in the pool's order.
                    while (objGlobal.listVehicule_Bassin.size() < objGlobal.nbVéhicule_Dans_Bassin)
                        fgmBassin.ajouterBassin_Item(objGlobal.listVehicule_Bassin.size());
                    while (objGlobal.listVehicule_Bassin.size() > objGlobal.nbVéhicule_Dans_Bassin)
                        fgmBassin.deleteBassin_Item(objGlobal.listVehicule_Bassin.get(objGlobal.listVehicule_Bassin.size() - 1));
                    for (int i = 0; i < objGlobal.nbVéhicule_Dans_Bassin; i++)
                        fgmBassin.modifierBassin_Item(bassin.getInfo_Vehicule().get(i), i);
                }
            }
            objGlobal.clsInfo_Generale = info_Generale;
        }
    }

    /**
     * While logged in, locks the screen after intTemps_Lock_Screen ms without interaction; checks
     * every intMilliSeconde_Delai_Lock ms until interrupted.
     */
    public static class Commande_Thread_Inactivity extends Thread {

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    sleep(objGlobal.intMilliSeconde_Delai_Lock);
                    if (objGlobal.bolIdentifier && System.currentTimeMillis() - objGlobal.intTemps_Derniere_Action_Millis > objGlobal.intTemps_Lock_Screen) {
                        objGlobal.bolIdentifier = false;
                        objGlobal.objMain.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                objGlobal.objMain.bloqueEcran();
                            }
                        });
                    }
                }
            } catch (InterruptedException e) {
                // Ends the thread.
            }
        }
    }

    /**
     * Every intMilliSeconde_Delai_efface ms, forgets the driver photos last used more than
     * intTemp_Heure_Efface_Photo hours ago, until interrupted.
     */
    public static class Commande_Thread_Efface_Vielle_Photo extends Thread {

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    sleep(objGlobal.intMilliSeconde_Delai_efface);
                    try {
                        effaceVielles_Photos();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (InterruptedException e) {
                // Ends the thread.
            }
        }

        public static void effaceVielles_Photos() {
            long lngLimite = System.currentTimeMillis() - objGlobal.intTemp_Heure_Efface_Photo * 3600000L;
            // mapPhoto_Ordre runs from the least to the most recently used photo.
            Iterator<Map.Entry<String, Date>> iterateur = objGlobal.mapPhoto_Ordre.entrySet().iterator();
            while (iterateur.hasNext()) {
                Map.Entry<String, Date> photo = iterateur.next();
                if (photo.getValue().getTime() >= lngLimite)
                    break;
                objGlobal.mapPhoto.remove(photo.getKey());
                iterateur.remove();
            }
        }
    }
}
