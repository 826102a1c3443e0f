/*
 * Fetches a new APK for a given version and group, then hands it to the system package installer.
 * The single-argument overload uses the group "Android". The work runs on the main activity's UI
 * thread. It clears any earlier APK at the fixed external-storage path and creates its folder. It
 * then registers a completion callback on a download dialog and starts the download. Once the
 * dialog reports completion, the callback builds a view intent for the file and starts it.
 */
package jalnora.Tablette_Controleur.Class;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import jalnora.Tablette_Controleur.Dialog.clsDownload_Dialog;
import jalnora.Tablette_Controleur.objGlobal;

import java.io.File;

public class clsMise_A_Jour {

    public static void Demarre_Mise_a_Jour(final String pstrVersion) {

        Demarre_Mise_a_Jour(pstrVersion, "Android");
    }

    public static void Demarre_Mise_a_Jour(final String pstrVersion, final String pstrGroupe) {


        // The dialog is built and started on the UI thread, so objGlobal.objMain must already be
        // set when this is called.
        objGlobal.objMain.runOnUiThread(new Runnable() {

            public void run() {

                try {


                    // The server path is built from group and version, e.g. group "Android" and
                    // version "2.1" give "/SIV_AutoUpdate/Android/2.1/".
                    String pstrPath = "/SIV_AutoUpdate/" + pstrGroupe + "/" + pstrVersion + "/";

                    final clsDownload_Dialog objDownload_Dialog = new clsDownload_Dialog();

                    final String strPATH_Fichier = Environment.getExternalStorageDirectory() + "/SIV/" + "Tablette_Controleur.apk";

                    // The callback is registered before startDownload so it is in place when the
                    // download finishes.
                    objDownload_Dialog.setOnDownload_Complete(new clsDownload_Dialog.iDownload_Complete() {
                        @Override
                        public void onDownload_Complete() {

                            try {

                                Intent intent = new Intent(Intent.ACTION_VIEW);

                                Uri fileUri;

                                // Below API 24 a plain file URI is used. From API 24 on, a
                                // FileProvider content URI is required, built with the package
                                // name plus the suffix shown as its authority. The read-permission
                                // flag lets the installer open that URI.
                                if (Build.VERSION.SDK_INT < 24) {
                                    fileUri = Uri.fromFile(new File(strPATH_Fichier));
                                } else {
                                    fileUri = FileProvider.getUriForFile(
                                            objGlobal.objMain,
                                            objGlobal.objMain.getApplicationContext()
                                                    .getPackageName() + ".my.package.name.provider",
                                            new File(strPATH_Fichier));

                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                                }

                                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");

                                objGlobal.objMain.startActivity(intent);

                            } catch (Exception ex) {

                                ex.printStackTrace();

                            }

                        }
                    });

                    // Deleting the old APK keeps a stale file from being reused. mkdirs creates
                    // the SIV folder, and any failure here is ignored, so the download proceeds
                    // regardless.
                    try {
                        File file = new File(strPATH_Fichier);
                        file.delete();
                        file.getParentFile().mkdirs();
                    } catch (Exception ex) { }

                    objDownload_Dialog.startDownload("Veuillez patienter, la mise \u00e0 jour automatique est en cours",
                            "http://www.updates.example/" + pstrPath + "/" + "Tablette_Controleur.apk", strPATH_Fichier);

                } catch (Exception ex) {

                    ex.printStackTrace();

                }

            }

        });
    }

}
