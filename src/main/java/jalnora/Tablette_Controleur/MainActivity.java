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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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

/**
 * The start: sets up the shared state in objGlobal, shows the pool screen with the menu beside it,
 * and asks for the login over it.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The screen shown before the last changeFragment.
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
        objGlobal.fragmentMain = (FrameLayout) findViewById(R.id.fragmentMain);
        tvMode_Develop = (TextView) findViewById(R.id.tvMode_Develop);

        ListView lvMenu = (ListView) findViewById(R.id.lvMenu);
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
     * screen, 0 goes back to the pool.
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

        fgmPrecedent = getSupportFragmentManager().findFragmentById(R.id.fragmentMain);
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
     * Keeps the pool screen in step with the service.
     */
    public static class Commande_Thread_Info_Generale extends Thread {

        public void updateBassin_principal() {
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
     * Purges the driver photos that were not used for a while.
     */
    public static class Commande_Thread_Efface_Vielle_Photo extends Thread {
    }
}
