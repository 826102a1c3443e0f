/*
 * Walks through the options screen and the screens it opens, against the service. Clicks run on
 * the shown fragment's views, and the main looper is idled after each one. The helpers find views
 * by id and tell row colours apart by comparing the backgrounds' constant states with drawables.
 * To get the empty-list panel, they point the app at a path that answers 404. The tests cover
 * opening and closing each screen, the transport history, the waiting-driver queue with its moves
 * and blocks, block management, a refused save and the general call.
 */
package jalnora.Tablette_Controleur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jalnora.Tablette_Controleur.Dialog.clsDialog_Bloquer;
import jalnora.Tablette_Controleur.Dialog.clsDialog_Chauffeur_Attente;
import jalnora.Tablette_Controleur.Dialog.clsDialog_Raison_Blocage;
import jalnora.Tablette_Controleur.Dialog.clsDialog_Vehicule_Blocage;
import jalnora.Tablette_Controleur.ListView_Adapteur.lnBlocage_Chauffeur_Item;
import jalnora.Tablette_Controleur.ListView_Adapteur.lnChauffeur_Attente_Item;
import jalnora.Tablette_Controleur.ListView_Adapteur.lnHistorique_Item;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest extends BaseTest {

    /** Logs in and opens the options screen from the menu. */
    private void ouvreOptions() throws Exception {
        // A 200 ms poll interval makes list changes appear within a few tenths of a second.
        ouvreOptions(200);
    }

    private void ouvreOptions(int intAttente) throws Exception {
        // Set before the login starts the threads; Commande_Thread_Info_Generale sleeps this long
        // between pool refreshes, reading the field on every pass.
        objGlobal.intTemp_Attente_Thread = intAttente;
        demarre();
        connecte();
        ((ListView) activite.findViewById(R.id.lvMenu)).performItemClick(null, 1, 1);
        assertSame(objGlobal.fgmOption, ecranAffiche());
    }

    private void clique(int id) {
        // performClick runs the listener at once; idling afterwards lets posted UI work run before
        // the next check, such as a changeFragment called from another thread.
        ecranAffiche().getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void ouvre(int idBouton, Fragment ecran) {
        clique(idBouton);
        // assertSame works because each screen is a single instance kept in objGlobal.
        assertSame(ecran, ecranAffiche());
    }

    private String texte(int id) {
        return ((TextView) ecranAffiche().getView().findViewById(id)).getText().toString();
    }

    private static String texte(View vue, int id) {
        return ((TextView) vue.findViewById(id)).getText().toString();
    }

    private boolean fond(View vue, int idDessin) {
        // Drawables loaded separately are distinct objects, but the same resource shares its
        // constant state, which tells a green row from a red one.
        return vue.getBackground() != null && vue.getBackground().getConstantState().equals(activite.getResources().getDrawable(idDessin).getConstantState());
    }

    private LinearLayout liste(int id) {
        return ecranAffiche().getView().findViewById(id);
    }

    /** True when the list holds only the "liste vide" panel. */
    private boolean listeVide(int id) {
        // The count is checked first, so the text is read only when the list has a single child;
        // the panel is recognised by its text.
        return liste(id).getChildCount() == 1 && activite.getString(R.string.listeVide).equals(((TextView) liste(id).getChildAt(0)).getText().toString());
    }

    /** Points the app at a path where the service answers 404, or back at the service. */
    private void serviceIntrouvable(boolean bolIntrouvable) {
        // serveur.baseUrl() is the service's root; the suffix stays in place only while
        // bolIntrouvable is true.
        objGlobal.objHttpRest.urlAeroport = serveur.baseUrl() + (bolIntrouvable ? "introuvable/" : "");
    }

    private static void attendToast(String strMessage) {
        // Only the latest toast is compared, so a later toast replaces the one being waited for.
        attend(strMessage, () -> strMessage.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On the blocking screen: picks the reason at the given place, then saves. */
    private void enregistreAvecRaison(int intRaison) {
        // 0 saves with the option the spinner already shows; for a blocked driver that save
        // unblocks him.
        if (intRaison > 0) {
            clique(R.id.spnOption_Blocage);
            // The spinner opens a clsDialog_Raison_Blocage whose choices are in lvChoix; picking
            // one writes its text into the spinner.
            ListView lvRaisons = ShadowDialog.getLatestDialog().findViewById(R.id.lvChoix);
            assertTrue(ShadowDialog.getLatestDialog() instanceof clsDialog_Raison_Blocage);
            lvRaisons.performItemClick(null, intRaison, intRaison);
            assertEquals(lvRaisons.getAdapter().getItem(intRaison), texte(R.id.spnOption_Blocage));
        }
        clique(R.id.btnEnregistrer);
    }

    @Test
    public void chaqueBoutonOuvreSonEcran_etChaqueFermetureRevient() throws Exception {
        ouvreOptions();
        // Parallel arrays: the button at each index must open the screen at the same index.
        int[] boutons = {R.id.btnHistorique_Transports, R.id.btnListe_Intrus, R.id.btnGestion_Blocage, R.id.btnEnvoyer_Tous, R.id.btnChauffeurs_Attente};
        Fragment[] ecrans = {objGlobal.fgmHistorique, objGlobal.fgmListe_Intrus, objGlobal.fgmBlocage_Gestion, objGlobal.fgmAppel_Tous, objGlobal.fgmChauffeur_Attente};
        for (int i = 0; i < boutons.length; i++) {
            ouvre(boutons[i], ecrans[i]);
            if (ecrans[i] == objGlobal.fgmListe_Intrus) {
                assertEquals("Liste des intrus", texte(R.id.tvIntrus_Titre));
                assertNotNull(ecranAffiche().getView().findViewById(R.id.lvIntrus));
            }
            // The close icon of each of these screens returns to the options screen; the one on
            // the options screen returns to the pool, checked after the loop.
            ouvre(R.id.ivFerme_Option, objGlobal.fgmOption);
        }
        ouvre(R.id.ivFerme_Option, objGlobal.fgmPrincipal);
    }

    @Test
    public void historique_lignesDuService_bloquerUnVehiculeLaRendRouge() throws Exception {
        ouvreOptions();
        ouvre(R.id.btnHistorique_Transports, objGlobal.fgmHistorique);
        // Four lnHistorique_Item rows; the type check tells real rows apart from the empty panel.
        attend("history", () -> liste(R.id.lvHistorique).getChildCount() == 4 && liste(R.id.lvHistorique).getChildAt(0) instanceof lnHistorique_Item);
        // A 404 shows the empty panel; the same rows come back after it.
        serviceIntrouvable(true);
        attend("empty history", () -> listeVide(R.id.lvHistorique));
        serviceIntrouvable(false);
        attend("history again", () -> liste(R.id.lvHistorique).getChildCount() == 4 && liste(R.id.lvHistorique).getChildAt(0) instanceof lnHistorique_Item);
        View ligne = liste(R.id.lvHistorique).getChildAt(0);
        assertEquals("Samuel Caron", texte(ligne, R.id.tvNom_Chauffeur));
        // Green marks a vehicle that is not blocked; after the block below, the same row turns
        // red.
        assertTrue(fond(ligne, R.drawable.grand_panneau_vert));

        // Clicking a row opens clsDialog_Bloquer, with one choice for the vehicle and one for the
        // driver.
        ligne.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof clsDialog_Bloquer);
        dialog.findViewById(R.id.btnGestion_Blocage_Vehicule).performClick();
        // A change to the blocking screen leaves fgmPrecedent on the history, which is where the
        // save returns.
        assertSame(objGlobal.fgmBlocage_Chauffeur_Vehicule, ecranAffiche());
        assertEquals(activite.getString(R.string.blocage_vehicule), texte(R.id.tvBlocage_Titre));
        assertEquals("Véhicule #1044", texte(R.id.tvNumero_Vehicule));
        assertEquals(activite.getString(R.string.debloque), texte(R.id.tvStatus_Blocage_Actuel));
        assertEquals("Débloquer", texte(R.id.spnOption_Blocage));

        // Saving with the reason at position 1 blocks vehicle 1044; the blocking screen then goes
        // back to the history without a click.
        enregistreAvecRaison(1);
        attend("back to history", () -> ecranAffiche() == objGlobal.fgmHistorique);
        // Waits until a history refresh shows the first row red.
        attend("red row", () -> liste(R.id.lvHistorique).getChildCount() == 4 && fond(liste(R.id.lvHistorique).getChildAt(0), R.drawable.grand_panneau_rouge));
    }

    @Test
    public void chauffeursEnAttente_couleursDeplacementEtBlocage() throws Exception {
        // The screen's poll decides off the UI thread whether a row exists: its interval has to
        // leave the UI thread time to add the rows of the previous poll.
        ouvreOptions(3000);
        // Opening the queue during a 404 makes its first poll show the empty panel; restoring the
        // service then has to replace that panel with the rows.
        serviceIntrouvable(true);
        ouvre(R.id.btnChauffeurs_Attente, objGlobal.fgmChauffeur_Attente);
        attend("empty queue", () -> listeVide(R.id.lvChauffeur_Attente));
        serviceIntrouvable(false);
        // Nine queue rows, so the empty panel was removed rather than left beside them.
        attend("queue", () -> liste(R.id.lvChauffeur_Attente).getChildCount() == 9 && liste(R.id.lvChauffeur_Attente).getChildAt(0) instanceof lnChauffeur_Attente_Item);
        LinearLayout lnListe = liste(R.id.lvChauffeur_Attente);
        assertEquals("Julie Roy", texte(lnListe.getChildAt(0), R.id.tvNom_Chauffeur));
        assertTrue(fond(lnListe.getChildAt(0), R.drawable.grand_panneau_vert));
        assertEquals("Ahmed Benali", texte(lnListe.getChildAt(1), R.id.tvNom_Chauffeur));
        assertTrue(fond(lnListe.getChildAt(1), R.drawable.grand_panneau_jaune));

        // Last place
        lnListe.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof clsDialog_Chauffeur_Attente);
        ((Spinner) dialog.findViewById(R.id.spnTransfer_quai)).setSelection(1);
        // Spinner position 1 sends the driver to the last place. Afterwards Julie Roy is row 8 of
        // rows 0 to 8, and Ahmed Benali moves up from row 1 to row 0.
        dialog.findViewById(R.id.btnTransfer_Quai).performClick();
        attend("new order", () -> "Julie Roy".equals(texte(lnListe.getChildAt(8), R.id.tvNom_Chauffeur)) && "Ahmed Benali".equals(texte(lnListe.getChildAt(0), R.id.tvNom_Chauffeur)));
        // The dialog closes once the move has been sent.
        assertTrue(!dialog.isShowing());

        // A vehicle that left the queue meanwhile
        lnListe.getChildAt(0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Sent while the row's dialog is open, so the transfer that follows finds its vehicle gone
        // from the queue and reports compagnie_vehicule_introuvable.
        assertEquals(200, objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlPut_Vehicule_Bassin + "Van", "PUT", "").ResponseCode);
        dialog.findViewById(R.id.btnTransfer_Quai).performClick();
        attendToast(activite.getString(R.string.compagnie_vehicule_introuvable));

        // Blocking the driver, then back to this screen; opened again, the blocking screen shows
        // the driver's own state, her vehicle not being blocked.
        attend("row updated", () -> !"Ahmed Benali".equals(texte(lnListe.getChildAt(0), R.id.tvNom_Chauffeur)));
        // Read after the refresh, so the name belongs to the row that the block is applied to.
        String strChauffeur = texte(lnListe.getChildAt(0), R.id.tvNom_Chauffeur);
        lnListe.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGestion_Blocage_Chauffeur).performClick();
        assertSame(objGlobal.fgmBlocage_Chauffeur_Vehicule, ecranAffiche());
        // For a driver block, tvNumero_Vehicule shows the driver's name instead of a vehicle
        // number.
        assertEquals(strChauffeur, texte(R.id.tvNumero_Vehicule));
        assertEquals(activite.getString(R.string.debloque), texte(R.id.tvStatus_Blocage_Actuel));
        enregistreAvecRaison(1);
        attend("back to the queue", () -> ecranAffiche() == objGlobal.fgmChauffeur_Attente);
        // After the block the row is first and red; the count check keeps the row read off a list
        // being refilled.
        attend("red row", () -> liste(R.id.lvChauffeur_Attente).getChildCount() > 0 && fond(liste(R.id.lvChauffeur_Attente).getChildAt(0), R.drawable.grand_panneau_rouge));
        assertEquals(strChauffeur, texte(liste(R.id.lvChauffeur_Attente).getChildAt(0), R.id.tvNom_Chauffeur));
        liste(R.id.lvChauffeur_Attente).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGestion_Blocage_Chauffeur).performClick();
        // Opened again, the screen reads the driver's stored state, which is now bloque.
        assertEquals(activite.getString(R.string.bloque), texte(R.id.tvStatus_Blocage_Actuel));
        // Closing the blocking screen returns to the queue it was opened from, and the queue's
        // close returns to the options screen.
        ouvre(R.id.ivFerme_Option, objGlobal.fgmChauffeur_Attente);
        ouvre(R.id.ivFerme_Option, objGlobal.fgmOption);
    }

    @Test
    public void gestionDesBlocages_listesVideOuBloquees_etDeblocage() throws Exception {
        ouvreOptions();
        // Blocks driver 501 through the service first, with type 1 and a reason. The driver list
        // then holds one entry, while the vehicle list, with no vehicle blocked, shows the empty
        // panel.
        assertEquals(200, objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlPut_Blocage + "1/chauffeur/501", "PUT", "{\"type_blocage\":1,\"raison\":\"Refus de course\"}").ResponseCode);
        ouvre(R.id.btnGestion_Blocage, objGlobal.fgmBlocage_Gestion);

        clique(R.id.btnGestion_Blocage_Vehicule);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof clsDialog_Vehicule_Blocage);
        LinearLayout lnChoix = dialog.findViewById(R.id.lvChoix);
        // The dialog's list uses the same empty panel as the screens' lists.
        attend("empty vehicles", () -> lnChoix.getChildCount() == 1 && activite.getString(R.string.listeVide).equals(((TextView) lnChoix.getChildAt(0)).getText().toString()));
        dialog.findViewById(R.id.ivFerme_Option).performClick();

        clique(R.id.btnGestion_Blocage_Chauffeur);
        LinearLayout lnChauffeurs = ShadowDialog.getLatestDialog().findViewById(R.id.lvChoix);
        attend("blocked driver", () -> lnChauffeurs.getChildCount() == 1 && lnChauffeurs.getChildAt(0) instanceof lnBlocage_Chauffeur_Item);
        assertEquals("Marc Tremblay", texte(lnChauffeurs.getChildAt(0), R.id.tvNom_Chauffeur));
        // Clicking a blocked driver opens the blocking screen on that driver, showing bloque.
        lnChauffeurs.getChildAt(0).performClick();
        assertSame(objGlobal.fgmBlocage_Chauffeur_Vehicule, ecranAffiche());
        assertEquals(activite.getString(R.string.blocage_chauffeur), texte(R.id.tvBlocage_Titre));
        assertEquals(activite.getString(R.string.bloque), texte(R.id.tvStatus_Blocage_Actuel));

        // Saving with the option already shown unblocks the driver and goes back to block
        // management.
        enregistreAvecRaison(0);
        attend("back to block management", () -> ecranAffiche() == objGlobal.fgmBlocage_Gestion);
        clique(R.id.btnGestion_Blocage_Chauffeur);
        LinearLayout lnApres = ShadowDialog.getLatestDialog().findViewById(R.id.lvChoix);
        // With no driver blocked, the list falls back to a single child that is not a driver row:
        // the empty panel.
        attend("unblocked", () -> lnApres.getChildCount() == 1 && !(lnApres.getChildAt(0) instanceof lnBlocage_Chauffeur_Item));
    }

    @Test
    public void enregistrementRefuse_afficheLeMessageEtResteSurLEcran() throws Exception {
        ouvreOptions();
        ouvre(R.id.btnHistorique_Transports, objGlobal.fgmHistorique);
        attend("history", () -> liste(R.id.lvHistorique).getChildCount() == 4);
        liste(R.id.lvHistorique).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGestion_Blocage_Chauffeur).performClick();
        // A driver block opened from a history row shows that row's driver name.
        assertEquals("Samuel Caron", texte(R.id.tvNumero_Vehicule));

        // With code 0000 the service refuses the save, which shows non_authorize and keeps the
        // blocking screen open.
        objGlobal.objHttpRest.Create_Basic_Auth("controleur", "0000", true);
        enregistreAvecRaison(2);
        attendToast(activite.getString(R.string.non_authorize));
        assertSame(objGlobal.fgmBlocage_Chauffeur_Vehicule, ecranAffiche());
    }

    /**
     * A refused send keeps the general call screen open; once the valid code is restored, the send
     * returns to the options screen.
     */
    @Test
    public void appelGeneral_refusPuisEnvoiEtRetourAuxOptions() throws Exception {
        ouvreOptions();
        ouvre(R.id.btnEnvoyer_Tous, objGlobal.fgmAppel_Tous);

        objGlobal.objHttpRest.Create_Basic_Auth("controleur", "0000", true);
        clique(R.id.btnEnvoyer);
        attendToast(activite.getString(R.string.non_authorize));
        assertSame(objGlobal.fgmAppel_Tous, ecranAffiche());

        // Restores the code the login used, so the service accepts the next send.
        objGlobal.objHttpRest.Create_Basic_Auth("controleur", "1234", true);
        clique(R.id.btnEnvoyer);
        attend("back to options", () -> ecranAffiche() == objGlobal.fgmOption);
    }
}
