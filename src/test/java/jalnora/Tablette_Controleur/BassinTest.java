/*
 * Checks the pool screen end to end against the service. ouvre logs in with a 200 ms refresh and
 * waits for the three pool vehicles; the tests then read the slot views, press plus, minus and a
 * long press on the wanted count, hand drag events straight to the listeners the screen set, and
 * use a slot's options panel. Results are awaited through later polls, in
 * objGlobal.clsInfo_Generale or in the slots, since the screen shows what
 * Commande_Thread_Info_Generale brings back. The last tests need no pool screen: comparing pools,
 * reading a bassin from JSON and purging old photos.
 */
package jalnora.Tablette_Controleur;

import static android.view.DragEvent.ACTION_DRAG_ENDED;
import static android.view.DragEvent.ACTION_DRAG_LOCATION;
import static android.view.DragEvent.ACTION_DRAG_STARTED;
import static android.view.DragEvent.ACTION_DROP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import jalnora.Tablette_Controleur.Class.clsNB_Vehicule_Demande;
import jalnora.Tablette_Controleur.Class.clsOption_Bassin;
import jalnora.Tablette_Controleur.Fragment.clsControleur_Bassin;
import jalnora.Tablette_Controleur.ListView_Adapteur.clsVehicule_Bassin;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Bassin;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Bassin_Embarquement;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Nombre_Vehicule_Voulu;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Vehicule;

@RunWith(RobolectricTestRunner.class)
public class BassinTest extends BaseTest {

    private clsControleur_Bassin bassin;

    /** Logs in and waits for the stand-in's three pool vehicles. */
    private void ouvre() throws Exception {
        // Set before demarre so that the refresh thread polls every 200 ms instead of 5 s and the
        // waits stay short.
        objGlobal.intTemp_Attente_Thread = 200;
        demarre();
        connecte();
        // Waits on both the slot count and bolBassinUtiliser of the last slot, index 2.
        attend("pool", () -> objGlobal.listVehicule_Bassin.size() == 3 && objGlobal.listVehicule_Bassin.get(2).bolBassinUtiliser);
        bassin = (clsControleur_Bassin) objGlobal.fgmPrincipal;
    }

    /**
     * Slot i is the i-th child of llBassin; this holds only while neither the drag gap nor the
     * empty panel is among the children.
     */
    private static clsVehicule_Bassin place(int i) {
        return (clsVehicule_Bassin) objGlobal.llBassin.getChildAt(i);
    }

    private static String chauffeur(int i) {
        return place(i).tvNom_Chauffeur.getText().toString();
    }

    private String texte(int id) {
        return ((TextView) bassin.getView().findViewById(id)).getText().toString();
    }

    /** Hands a drag event to the listener that the screen set on the view. */
    private static void glisse(View view, int action, View vueGlissee, float x, float y) {
        // Reads View's private mListenerInfo.mOnDragListener by reflection, as View has no getter
        // for it; the event is built and handed over directly instead of going through a real
        // drag.
        View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnDragListener");
        listener.onDrag(view, DragEventBuilder.newBuilder().setAction(action).setLocalState(vueGlissee).setX(x).setY(y).build());
        // Runs whatever the listener posted to the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the wanted count from the last reply the refresh thread stored, so it reflects the
     * service, not the button; -1 if the type is absent.
     */
    private static int voulu(String strType) {
        for (clsInformation_Nombre_Vehicule_Voulu voulu : objGlobal.clsInfo_Generale.getClsInformation_Nombre_Vehicule_Voulu())
            if (voulu.getType_Vehicule().equals(strType)) return voulu.getNombre_Voulu();
        return -1;
    }

    @Test
    public void afficheLeBassinLesAttentesEtLesDemandesDuService() throws Exception {
        ouvre();
        assertEquals("1", place(0).tvNumero_Bassin.getText().toString());
        assertEquals("Marc Tremblay", chauffeur(0));
        assertEquals("Taxi Boréal", place(0).tvNom_Compagnie.getText().toString());
        assertEquals("Berline", place(0).tvType_Vehicule.getText().toString());
        assertEquals("Véhicule #1017", place(0).tvNumero_Vehicule.getText().toString());
        assertEquals("3", place(2).tvNumero_Bassin.getText().toString());
        assertEquals("Karim Haddad", chauffeur(2));

        // Total and number on the way come from the summary lines; afficheInfo_Generale appends "
        // en route" to the second.
        assertEquals("5", texte(R.id.tvTotalVoiture));
        assertEquals("1 en route", texte(R.id.tvVoiture_En_Route));
        assertEquals("4", texte(R.id.tvTotalVan));
        assertEquals("2 en route", texte(R.id.tvVan_En_Route));
        assertEquals("3", ((Button) bassin.getCvdVoiture_Demande().findViewById(R.id.btnNb_Vehicule_Demande)).getText().toString());
        assertEquals("2", ((Button) bassin.getCvdVan_Demande().findViewById(R.id.btnNb_Vehicule_Demande)).getText().toString());

        // Photos arrive after the slots, so they are awaited separately: three entries in mapPhoto
        // and an image on the first slot.
        attend("photos", () -> objGlobal.mapPhoto.size() == 3 && clsUtils.hasImage(place(0).ivPhoto_Chauffeur));
    }

    @Test
    public void nombreDemande_plusMoinsEtAppuiLongPourLeDefaut() throws Exception {
        ouvre();
        clsNB_Vehicule_Demande cvd = bassin.getCvdVoiture_Demande();
        Button btnNombre = cvd.findViewById(R.id.btnNb_Vehicule_Demande);

        // Plus moves the shown count from 3 to 4 and turns it yellow at once; the service's value
        // is then checked through later polls.
        cvd.findViewById(R.id.btnPlus).performClick();
        assertEquals("4", btnNombre.getText().toString());
        assertEquals(Color.YELLOW, ((ColorDrawable) btnNombre.getBackground()).getColor());
        attend("4 sent", () -> voulu("Berline") == 4);
        cvd.findViewById(R.id.btnMoins).performClick();
        attend("3 sent", () -> voulu("Berline") == 3);
        cvd.findViewById(R.id.btnMoins).performClick();
        attend("2 sent", () -> voulu("Berline") == 2);

        // A press held 2 s of looper time, longer than the long-press timeout, sets the count back
        // to the default 3, shown in white, and sends it.
        long lngTemps = SystemClock.uptimeMillis();
        btnNombre.dispatchTouchEvent(MotionEvent.obtain(lngTemps, lngTemps, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        btnNombre.dispatchTouchEvent(MotionEvent.obtain(lngTemps, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("3", btnNombre.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) btnNombre.getBackground()).getColor());
        attend("default sent", () -> voulu("Berline") == 3);
    }

    @Test
    public void glisserUneBerlineEnAttenteDansLeBassin_laPlaceEnFin() throws Exception {
        ouvre();
        View ivVoiture = bassin.getView().findViewById(R.id.ivVoiture_Attente);
        // The waiting sedan icon is the drag source; a location over slot 0 and then the end of
        // the drag, with no ACTION_DROP, add the waiting vehicle at the pool's end as slot 4.
        glisse(ivVoiture, ACTION_DRAG_STARTED, ivVoiture, 0, 0);
        glisse(place(0), ACTION_DRAG_LOCATION, ivVoiture, 10, 10);
        glisse(ivVoiture, ACTION_DRAG_ENDED, ivVoiture, 0, 0);
        attend("fourth slot", () -> objGlobal.listVehicule_Bassin.size() == 4 && "Julie Roy".equals(chauffeur(3)));
        assertEquals("4", place(3).tvNumero_Bassin.getText().toString());
    }

    @Test
    public void glisserUnVanQuandAucunNAttend_afficheLeMessage() throws Exception {
        ouvre();
        View ivVan = bassin.getView().findViewById(R.id.ivVan_Attente);
        // One drag after the other, as a hand does: the four waiting vans, then none is left.
        for (int i = 1; i <= 5; i++) {
            glisse(place(0), ACTION_DRAG_LOCATION, ivVan, 10, 10);
            glisse(ivVan, ACTION_DRAG_ENDED, ivVan, 0, 0);
            // After i drags the pool has 3 + min(i, 4) slots, since four vans wait: i = 4 gives 7
            // and i = 5 still gives 7.
            final int intPlaces = 3 + Math.min(i, 4);
            attend("van " + i, () -> objGlobal.listVehicule_Bassin.size() == intPlaces);
        }
        // The refused fifth drag ends in the no-vehicle-available toast.
        attend("406", () -> activite.getString(R.string.aucun_vehicule_disponible).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void glisserUnePlaceADroiteDuBassin_laRetireDuBassin() throws Exception {
        ouvre();
        clsVehicule_Bassin vehicule = place(1);
        glisse(vehicule, ACTION_DRAG_STARTED, vehicule, 0, 0);
        // An x of 100000 lies far right of any slot, which takes the slot out of the pool; the
        // third vehicle moves up to index 1 and the gap view is no longer in llBassin.
        glisse(vehicule, ACTION_DRAG_LOCATION, vehicule, 100000, 5);
        glisse(vehicule, ACTION_DRAG_ENDED, vehicule, 0, 0);
        attend("removed", () -> objGlobal.listVehicule_Bassin.size() == 2 && "Karim Haddad".equals(chauffeur(1)));
        assertFalse(objGlobal.viewEspace_Switch_Vehicule.getParent() == objGlobal.llBassin);
    }

    @Test
    public void glisserUnePlaceEnHautDuBassin_laMetEnPremier() throws Exception {
        ouvre();
        clsVehicule_Bassin troisieme = place(2);
        glisse(troisieme, ACTION_DRAG_STARTED, troisieme, 0, 0);
        // y = 1 is near the top of slot 0, so the gap goes in before it at index 0.
        glisse(place(0), ACTION_DRAG_LOCATION, troisieme, 10, 1);
        assertEquals(0, objGlobal.llBassin.indexOfChild(objGlobal.viewEspace_Switch_Vehicule));
        // Dropped on the former first slot, now at index 1; the order becomes third, first, second
        // and the gap leaves, so three children remain.
        glisse(place(1), ACTION_DROP, troisieme, 10, 1);
        glisse(troisieme, ACTION_DRAG_ENDED, troisieme, 0, 0);
        attend("new order", () -> "Karim Haddad".equals(chauffeur(0)) && "Marc Tremblay".equals(chauffeur(1)) && "Sophie Gagnon".equals(chauffeur(2)));
        assertEquals(3, objGlobal.llBassin.getChildCount());
    }

    @Test
    public void optionsDUnePlace_retourEnAttenteEtBlocageDuChauffeur() throws Exception {
        ouvre();
        // The panel shows the driver, vehicle number with company, type with colour in brackets,
        // and the pool label followed by the slot number.
        place(0).ivOptions.performClick();
        clsOption_Bassin option = bassin.getView().findViewById(R.id.coqOption_Bassin);
        assertEquals(View.VISIBLE, option.getVisibility());
        assertEquals("Marc Tremblay", option.tvNom_Chauffeur.getText().toString());
        assertEquals("Véhicule #1017 - Taxi Boréal", option.tvNumero_Nom_Compagnie.getText().toString());
        assertEquals("Berline (Noir)", option.tvType_Vehicule.getText().toString());
        assertEquals(activite.getString(R.string.Bassin_Embarquement_Option) + "1", option.tvBassin_Vehicule.getText().toString());

        // Sending the first vehicle back to waiting closes the panel, and a later poll leaves two
        // slots with the former second at the top.
        option.btnRetour_Aire.performClick();
        attend("back to waiting", () -> option.getVisibility() == View.GONE && objGlobal.listVehicule_Bassin.size() == 2 && "Sophie Gagnon".equals(chauffeur(0)));

        place(0).ivOptions.performClick();
        // Opens the blocking screen for the driver now first; changeFragment leaves fgmPrecedent
        // as it was for this detour.
        option.btnBloquer_Chauffeur.performClick();
        assertSame(objGlobal.fgmBlocage_Chauffeur_Vehicule, ecranAffiche());
        View ecran = ecranAffiche().getView();
        assertEquals(activite.getString(R.string.blocage_chauffeur), ((TextView) ecran.findViewById(R.id.tvBlocage_Titre)).getText().toString());
        assertEquals("Sophie Gagnon", ((TextView) ecran.findViewById(R.id.tvNumero_Vehicule)).getText().toString());
    }

    @Test
    public void bassinVide_afficheLaListeVide_puisLesPlacesAuRetour() throws Exception {
        ouvre();
        // Removes the three pool vehicles directly through the REST client, each request answered
        // 200, without going through the screen.
        for (String strVehicule : new String[]{"1/101", "2/102", "3/103"})
            assertEquals(200, objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlDelete_Vehicule_Bassin + strVehicule + "/replacement", "DELETE", "").ResponseCode);
        // The empty pool leaves one child, the empty-list panel rather than a slot;
        // bolNo_Info_View keeps later polls from adding it again.
        attend("empty panel", () -> objGlobal.llBassin.getChildCount() == 1 && !(objGlobal.llBassin.getChildAt(0) instanceof clsVehicule_Bassin));
        assertEquals(activite.getString(R.string.listeVide), ((TextView) objGlobal.llBassin.getChildAt(0)).getText().toString());

        // Adding a sedan brings the pool back to one vehicle: the panel is removed and one slot is
        // created and filled.
        objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlPut_Vehicule_Bassin + "Berline", "PUT", "");
        attend("slot back", () -> objGlobal.llBassin.getChildCount() == 1 && objGlobal.llBassin.getChildAt(0) instanceof clsVehicule_Bassin);
        assertEquals("Julie Roy", chauffeur(0));
    }

    private static clsInformation_Vehicule vehicule(int id, String strChauffeur) {
        // Only the id, the derived 500 + id and "10" + id, and the driver name differ between
        // vehicles built here.
        return new clsInformation_Vehicule(id, 1, 500 + id, "Taxi", "10" + id, "Berline", "", strChauffeur, "", false, false, null, "");
    }

    private static clsInformation_Bassin_Embarquement bassin(clsInformation_Vehicule... vehicules) {
        return new clsInformation_Bassin_Embarquement("1", "1", "Bassin", Arrays.asList(vehicules));
    }

    @Test
    public void compareBassinIdentique_memeOrdreSeulement() {
        clsInformation_Vehicule a = vehicule(1, "A"), b = vehicule(2, "B");
        // The comparison holds only for the same vehicles in the same order; order, length and a
        // changed driver, such as B to C at index 1, each make it false.
        assertTrue(bassin(a, b).compare_Bassin_Identique(bassin(vehicule(1, "A"), vehicule(2, "B"))));
        assertFalse(bassin(a, b).compare_Bassin_Identique(bassin(b, a)));
        assertFalse(bassin(a, b).compare_Bassin_Identique(bassin(a)));
        assertFalse(bassin(a).compare_Bassin_Identique(bassin(a, b)));
        assertFalse(bassin(a, b).compare_Bassin_Identique(bassin(a, vehicule(2, "C"))));
        // A bassin sent without liste_vehicule holds no vehicle.
        clsInformation_Bassin_Embarquement sansListe = new clsInformation_Bassin_Embarquement("1", "1", "Bassin", null);
        assertTrue(sansListe.compare_Bassin_Identique(bassin()));
        assertFalse(bassin(a).compare_Bassin_Identique(sansListe));
    }

    @Test
    public void informationBassin_lueDuJsonSansEstAccroche() throws Exception {
        // demarre sets up objGlobal.objGenson and objMain; the JSON has no hook field and the
        // status read back equals the activity's pas_accroche string.
        demarre();
        clsInformation_Bassin info = objGlobal.objGenson.deserialize("{\"vehicule_id\":101,\"compagnie_id\":1,\"chauffeur_id\":501,\"nom_compagnie\":\"Taxi Boréal\"}", clsInformation_Bassin.class);
        assertEquals(1, info.getCompagnie_ID());
        assertEquals(501, info.getChauffeur_ID());
        assertEquals("Taxi Boréal", info.getNom_Compagnie());
        assertEquals(activite.getString(R.string.pas_accroche), info.getStatus_Accrochage());
    }

    @Test
    public void effacePhotos_seulementCellesPlusVieillesQueLaLimite() throws Exception {
        // Photos last used 3 h and 1 h ago; the assertions need the purge limit to fall between
        // the two.
        Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        long lngMaintenant = System.currentTimeMillis();
        objGlobal.mapPhoto.put("vieille", image);
        // Entries go into mapPhoto_Ordre oldest first, the order effaceVielles_Photos relies on
        // when it stops at the first recent one.
        objGlobal.mapPhoto_Ordre.put("vieille", new Date(lngMaintenant - 3 * 3600000L));
        objGlobal.mapPhoto.put("recente", image);
        objGlobal.mapPhoto_Ordre.put("recente", new Date(lngMaintenant - 3600000L));

        // A 20 ms delay makes the first purge pass run almost at once; remetEtat interrupts the
        // thread afterwards.
        objGlobal.intMilliSeconde_Delai_efface = 20;
        objGlobal.commande_thread_Efface_Photo = new MainActivity.Commande_Thread_Efface_Vielle_Photo();
        objGlobal.commande_thread_Efface_Photo.start();
        attend("purge", () -> !objGlobal.mapPhoto_Ordre.containsKey("vieille"));
        assertFalse(objGlobal.mapPhoto.containsKey("vieille"));
        assertTrue(objGlobal.mapPhoto.containsKey("recente"));
        assertTrue(objGlobal.mapPhoto_Ordre.containsKey("recente"));
    }
}
