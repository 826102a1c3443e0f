/*
 * Gives each Robolectric test the app running against a local REST service. demarre starts the
 * service, saves its base URL under the "Serveur" preference that MainActivity.onCreate reads,
 * then builds and sets up the activity. saisit and connecte drive the login dialog, and attend
 * spins the main looper so that work posted from the background threads runs while a test waits.
 * After each test, remetEtat stops the activity, interrupts the three threads, stops the service
 * and sets the shared objGlobal fields back to fixed values, so every test starts from the same
 * state.
 */
package jalnora.Tablette_Controleur;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jalnora.Tablette_Controleur.Dialog.clsDialog_Authentification;
import standin.StandInService;

/**
 * Starts the stand-in service and MainActivity pointed at it, as the app is started, and puts the
 * shared state back after each test.
 */
public abstract class BaseTest {

    protected StandInService serveur;
    protected ActivityController<MainActivity> controleur;
    protected MainActivity activite;

    protected MainActivity demarre() throws Exception {
        // Starts with version "50" and no file.
        return demarre("50", null);
    }

    protected MainActivity demarre(String strVersion, Path fichier) throws Exception {
        // The map holds the one identifier and code that connecte logs in with.
        serveur = StandInService.start(0, Map.of("controleur", "1234"), strVersion, fichier);
        // commit, not apply, writes the preference synchronously before buildActivity, so
        // onCreate's getString("Serveur", ...) reads this URL instead of the resource default.
        RuntimeEnvironment.getApplication().getSharedPreferences("Controleur_Aeroport", 0).edit()
                .putString("Serveur", serveur.baseUrl()).commit();
        // setup runs create, start, postCreate, resume and visible, so the pool screen and the
        // login dialog from onCreate exist when this returns.
        controleur = Robolectric.buildActivity(MainActivity.class).setup();
        activite = controleur.get();
        return activite;
    }

    /** Types the identifier and the code in the login dialog and presses the accept icon. */
    protected clsDialog_Authentification saisit(String strIdentifiant, String strCode) {
        // The latest dialog is the newest one shown; after bloqueEcran a second login dialog
        // becomes the latest.
        clsDialog_Authentification dialog = (clsDialog_Authentification) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtIdentifiant_Authorization)).setText(strIdentifiant);
        ((EditText) dialog.findViewById(R.id.edtCode_Authorization)).setText(strCode);
        dialog.findViewById(R.id.ivConnection_Accepter).performClick();
        return dialog;
    }

    /** Logs in with the stand-in's identifier. */
    protected void connecte() {
        final Dialog dialog = saisit("controleur", "1234");
        // The test takes the dialog closing as the login having gone through; if it stays up,
        // attend fails after ten seconds.
        attend("login", () -> !dialog.isShowing());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void attend(String strQuoi, BooleanSupplier condition) {
        // The deadline is wall-clock time, so threads doing real HTTP calls get the full ten
        // seconds.
        long lngFin = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < lngFin) {
            // idle runs the tasks queued on the main looper, such as the runOnUiThread posts from
            // the polling threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // The short sleep gives the background threads time to make their requests between
                // checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing the test.
                return;
            }
        }
        fail("waited in vain for: " + strQuoi);
    }

    protected Fragment ecranAffiche() {
        return activite.getSupportFragmentManager().findFragmentById(R.id.fragmentMain);
    }

    @After
    public void remetEtat() {
        // Stopping the screens interrupts their polling threads.
        if (controleur != null) controleur.pause().stop().destroy();
        // Also interrupts threads that a test started itself, such as the photo purge thread in
        // BassinTest.
        for (Thread thread : new Thread[]{objGlobal.commande_thread_infoGenerale, objGlobal.commande_thread_inactivity, objGlobal.commande_thread_Efface_Photo})
            if (thread != null) thread.interrupt();
        if (serveur != null) serveur.stop();
        objGlobal.commande_thread_infoGenerale = null;
        objGlobal.commande_thread_inactivity = null;
        objGlobal.commande_thread_Efface_Photo = null;
        objGlobal.bolThread_Interpreteur = false;
        objGlobal.bolThread_Efface_Photo = false;
        objGlobal.bolIdentifier = false;
        objGlobal.bolNo_Info_View = false;
        objGlobal.clsInfo_Generale = null;
        objGlobal.nbVéhicule_Dans_Bassin = 0;
        objGlobal.listVehicule_Bassin.clear();
        objGlobal.mapPhoto.clear();
        objGlobal.mapPhoto_Ordre.clear();
        // Delays in ms: 5 s pool refresh, 5 min photo purge, 30 s lock checked every 500 ms; tests
        // lower them to run faster, so they are set back here.
        objGlobal.intTemp_Attente_Thread = 5000;
        objGlobal.intMilliSeconde_Delai_efface = 5 * 60 * 1000;
        objGlobal.intTemps_Lock_Screen = 30000;
        objGlobal.intMilliSeconde_Delai_Lock = 500;
        // A time far in the future keeps now minus last action negative (about 1.7e12 - 1e16), so
        // Commande_Thread_Inactivity never locks the screen until a user interaction updates it.
        objGlobal.intTemps_Derniere_Action_Millis = 10000000000000000L;
    }
}
