/*
 * Runs MainActivity under Robolectric with native graphics on a landscape 1280x800 mdpi screen. It
 * first stores the server in the same preferences file that onCreate reads, then builds the
 * activity and, if asked, fills and submits the login dialog. It then keeps draining the main
 * looper for the requested time, so that the UI work the background threads post is carried out.
 * The final image paints the activity's window and, if it is still shown, the latest dialog
 * centred over it.
 */
package jalnora.Tablette_Controleur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The host's part of a start, not a test: runs MainActivity against the service named by
 * -Dserveur for -Dsecondes seconds, optionally typing -Didentifiant and -Dcode in the login
 * dialog, then writes the screen to target/ecran.png. See the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DemarrageApp {

    @Test
    public void demarre() throws Exception {
        // Written before the activity is built, because onCreate copies "Serveur" into
        // urlAeroport; without -Dserveur the local address is used.
        RuntimeEnvironment.getApplication().getSharedPreferences("Controleur_Aeroport", 0).edit()
                .putString("Serveur", System.getProperty("serveur", "http://localhost:8080/")).commit();
        MainActivity activite = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The login dialog that onCreate opened through afficheAuthentification.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (System.getProperty("identifiant") != null) {
            ((EditText) dialog.findViewById(R.id.edtIdentifiant_Authorization)).setText(System.getProperty("identifiant"));
            ((EditText) dialog.findViewById(R.id.edtCode_Authorization)).setText(System.getProperty("code", ""));
            dialog.findViewById(R.id.ivConnection_Accepter).performClick();
        }

        // Integer.getInteger reads -Dsecondes and falls back to 10, so -Dsecondes=30 gives 30000
        // ms of running.
        long lngFin = System.currentTimeMillis() + 1000L * Integer.getInteger("secondes", 10);
        while (System.currentTimeMillis() < lngFin) {
            // Idling runs the tasks posted to the main looper so far, including the runOnUiThread
            // work of the pool and inactivity threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        View ecran = activite.getWindow().getDecorView();
        // Drawing the decor view paints only the activity's views; a dialog lives in its own
        // window and is drawn separately below.
        Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        ecran.draw(canvas);
        // Read again because a lock during the run shows a new login dialog, and a successful
        // login may have closed the first one.
        dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View fenetre = dialog.getWindow().getDecorView();
            // Centres the dialog window: on 1280x800 px, a 600x400 dialog is drawn from (340,
            // 200).
            canvas.translate((ecran.getWidth() - fenetre.getWidth()) / 2f, (ecran.getHeight() - fenetre.getHeight()) / 2f);
            fenetre.draw(canvas);
        }
        try (FileOutputStream sortie = new FileOutputStream("target/ecran.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
        }
        System.out.println("Screen written to target/ecran.png");
    }
}
