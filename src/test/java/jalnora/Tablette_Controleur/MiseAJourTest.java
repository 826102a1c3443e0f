/*
 * Checks the update step after login. demarre is given the version number to report and the file
 * to serve as the package. With 51, the file is saved as SIV/Tablette_Controleur.apk in external
 * storage, and an ACTION_VIEW install intent is started on it. With 50, named the same version by
 * the test, no file is written and nothing is started.
 */
package jalnora.Tablette_Controleur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class MiseAJourTest extends BaseTest {

    /**
     * Arbitrary bytes; comparing them with the saved file shows that exactly the served content
     * was written.
     */
    private final byte[] contenu = "nouvelle version 51".getBytes(StandardCharsets.UTF_8);

    private Path fichierServi() throws Exception {
        Path fichier = Files.createTempFile("Tablette_Controleur", ".apk");
        Files.write(fichier, contenu);
        return fichier;
    }

    private static File apk() {
        return new File(Environment.getExternalStorageDirectory(), "SIV/Tablette_Controleur.apk");
    }

    @Test
    public void versionPlusRecente_telechargeLeFichier_puisLanceSonInstallation() throws Exception {
        demarre("51", fichierServi());
        connecte();
        attend("install intent", () -> shadowOf(activite).peekNextStartedActivity() != null);

        Intent intent = shadowOf(activite).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The package is handed over as a content URI under the app's provider authority, not as a
        // file path.
        assertEquals("content", intent.getData().getScheme());
        assertEquals("jalnora.controleur_aeroport.my.package.name.provider", intent.getData().getAuthority());
        assertArrayEquals(contenu, Files.readAllBytes(apk().toPath()));
    }

    @Test
    public void memeVersion_neTelechargeRien() throws Exception {
        demarre("50", fichierServi());
        connecte();
        // One completed pool refresh shows the app has been running since login before the check
        // that no file appeared.
        attend("a pool refresh", () -> objGlobal.clsInfo_Generale != null);
        assertFalse(apk().exists());
        assertNull(shadowOf(activite).getNextStartedActivity());
    }
}
