/*
 * Checks the login dialog against the service. An accepted login starts the three worker threads,
 * and the identifier is remembered across a restart of the activity. A refused code and an unknown
 * identifier each get their own message. A long press on the code button switches the server.
 * Inactivity locks the screen, and the following login unlocks it while keeping the threads the
 * first login started.
 */
package jalnora.Tablette_Controleur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jalnora.Tablette_Controleur.Class.clsCustom_CheckBox;
import jalnora.Tablette_Controleur.Dialog.clsDialog_Authentification;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BaseTest {

    /**
     * Checking the box before connecting makes the login store "controleur" under savedIdentifiant
     * and true under savedMemorise_Identifiant, the two keys onCreate reads at the next start.
     */
    @Test
    public void connexionAcceptee_demarreLesThreads_etMemoriseLIdentifiant() throws Exception {
        demarre();
        clsDialog_Authentification dialog = (clsDialog_Authentification) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.chkSauver_Identifiant).performClick();
        connecte();

        // bolIdentifier is the flag the inactivity thread tests before locking; it is set only by
        // an accepted login.
        assertTrue(objGlobal.bolIdentifier);
        assertTrue(objGlobal.commande_thread_infoGenerale.isAlive());
        assertTrue(objGlobal.commande_thread_Efface_Photo.isAlive());
        assertTrue(objGlobal.commande_thread_inactivity.isAlive());
        SharedPreferences pref = objGlobal.SettingsControleur;
        assertEquals("controleur", pref.getString("savedIdentifiant", null));
        assertTrue(pref.getBoolean("savedMemorise_Identifiant", false));

        // The next start offers the remembered identifier, with the box checked.
        controleur.pause().stop().destroy();
        // objGlobal is static and outlives the destroyed activity, so the flag is cleared by hand
        // to start the second activity logged out.
        objGlobal.bolIdentifier = false;
        // setup() runs onCreate again, which reloads the saved keys and opens a new login dialog.
        controleur = Robolectric.buildActivity(MainActivity.class).setup();
        dialog = (clsDialog_Authentification) ShadowDialog.getLatestDialog();
        assertEquals("controleur", ((EditText) dialog.findViewById(R.id.edtIdentifiant_Authorization)).getText().toString());
        assertTrue(((clsCustom_CheckBox) dialog.findViewById(R.id.chkSauver_Identifiant)).isChecked());
    }

    /**
     * A wrong code for a known identifier and an unknown identifier produce different toasts. In
     * both cases the dialog stays open, and after the refusal the accept icon is clickable again.
     */
    @Test
    public void codeRefuse_etIdentifiantInconnu_ontChacunLeurMessage() throws Exception {
        demarre();
        clsDialog_Authentification dialog = saisit("controleur", "9999");
        attend("refused", () -> activite.getString(R.string.identifiant_mot_passe_refuse).equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar is hidden once the refusal has been handled, so the clickable check
        // after it sees the final state.
        attend("icons back", () -> dialog.findViewById(R.id.pbAuthentification).getVisibility() == View.GONE);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.ivConnection_Accepter).isClickable());

        saisit("inconnu", "1234");
        attend("not authorised", () -> activite.getString(R.string.identifiant_mot_passe_non_authorize).equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the flag false, so the inactivity thread never locks the screen.
        assertFalse(objGlobal.bolIdentifier);
        assertTrue(dialog.isShowing());
    }

    /**
     * Long-pressing btnCode asks for a code. 54321 switches to urlAeroport_DEV, shows
     * tvMode_Develop and stores the URL under "Serveur". 00000 leaves the server as it was. 12345
     * returns to urlAeroport and hides the marker.
     */
    @Test
    public void appuiLongSurCode_changeDeServeur() throws Exception {
        demarre();
        connexion = ShadowDialog.getLatestDialog();
        choisitServeur("54321");
        assertEquals(View.VISIBLE, activite.tvMode_Develop.getVisibility());
        assertEquals(activite.getString(R.string.urlAeroport_DEV), objGlobal.objHttpRest.urlAeroport);
        assertEquals(activite.getString(R.string.urlAeroport_DEV), objGlobal.SettingsControleur.getString("Serveur", null));

        choisitServeur("00000");
        assertEquals(activite.getString(R.string.urlAeroport_DEV), objGlobal.objHttpRest.urlAeroport);

        choisitServeur("12345");
        assertEquals(View.INVISIBLE, activite.tvMode_Develop.getVisibility());
        assertEquals(activite.getString(R.string.urlAeroport), objGlobal.SettingsControleur.getString("Serveur", null));
    }

    /**
     * The login dialog that choisitServeur long-presses on; the test sets it before the first
     * call.
     */
    private android.app.Dialog connexion;

    private void choisitServeur(String strCode) {
        connexion.findViewById(R.id.btnCode).performLongClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's content view is the EditText itself, so the shadow's view is cast to it
        // directly.
        EditText edtCode = (EditText) ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(prompt)).getView();
        edtCode.setText(strCode);
        // The code is submitted with the keyboard's Done action, not with a button.
        edtCode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        attend("prompt closed", () -> !prompt.isShowing());
    }

    /**
     * Shortens the lock delay to 2 s, with a check every 20 ms, and waits for the lock. It logs in
     * again and checks that the screen stays open for 1.5 s and that the same thread objects
     * remain. It then waits for a second lock, which brings a new dialog.
     */
    @Test
    public void inactivite_bloqueLEcran_puisLaConnexionLeRend() throws Exception {
        demarre();
        connecte();
        Thread threadBassin = objGlobal.commande_thread_infoGenerale;
        Thread threadInactivite = objGlobal.commande_thread_inactivity;
        clsDialog_Authentification premier = (clsDialog_Authentification) ShadowDialog.getLatestDialog();

        // Set after connecte, so that only this wait uses the short values; the inactivity thread
        // reads both fields on every pass.
        objGlobal.intMilliSeconde_Delai_Lock = 20;
        objGlobal.intTemps_Lock_Screen = 2000;
        attend("lock", () -> !objGlobal.bolIdentifier && objGlobal.viewBloquer_Ecran.isShowing());
        // bloqueEcran opens a fresh dialog through afficheAuthentification instead of showing the
        // first one again.
        assertNotSame(premier, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The login resets the idle time after this instant, so the screen stays open until then
        // plus the delay, across many check periods.
        long lngAvantLogin = System.currentTimeMillis();
        clsDialog_Authentification deuxieme = saisit("controleur", "1234");
        attend("unlocked", () -> objGlobal.bolIdentifier && !objGlobal.viewBloquer_Ecran.isShowing());
        // 1500 ms is under the 2000 ms lock delay, so a lock during this loop could only come from
        // an idle time the login left stale.
        while (System.currentTimeMillis() < lngAvantLogin + 1500) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("locked again at once", objGlobal.bolIdentifier && !objGlobal.viewBloquer_Ecran.isShowing());
            Thread.sleep(20);
        }
        // The second login reuses the threads started by the first instead of starting new ones.
        assertSame(threadBassin, objGlobal.commande_thread_infoGenerale);
        assertSame(threadInactivite, objGlobal.commande_thread_inactivity);

        attend("lock again", () -> !objGlobal.bolIdentifier && objGlobal.viewBloquer_Ecran.isShowing());
        assertNotSame(deuxieme, ShadowDialog.getLatestDialog());
    }
}
