/*
 * Starts the activity and checks its first state: the pool screen is shown, the login dialog is
 * open, and no one is logged in. It then clicks the second menu entry, which onItemClick sends to
 * the options screen. changeFragment then records the pool screen in fgmPrecedent.
 */
package jalnora.Tablette_Controleur;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jalnora.Tablette_Controleur.Dialog.clsDialog_Authentification;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BaseTest {

    @Test
    public void demarre_surLeBassinAvecLaConnexion_puisLeMenuOuvreLesOptions() throws Exception {
        demarre();

        assertSame(objGlobal.fgmPrincipal, ecranAffiche());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof clsDialog_Authentification);
        assertTrue(dialog.isShowing());
        assertFalse(objGlobal.bolIdentifier);

        ListView lvMenu = activite.findViewById(R.id.lvMenu);
        // Position 1; any position other than 0 opens the options screen.
        lvMenu.performItemClick(null, 1, 1);
        assertSame(objGlobal.fgmOption, ecranAffiche());
        assertSame(objGlobal.fgmPrincipal, activite.fgmPrecedent);
    }
}
