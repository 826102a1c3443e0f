package jalnora.Tablette_Controleur.Dialog;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import jalnora.Tablette_Controleur.MainActivity;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.objGlobal;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a horizontal progress dialog while a file is copied to disk, then calls the registered
 * listener when the task ends.
 */
public class clsDownload_Dialog {
    
    //#region INTERFACE

    iDownload_Complete listenerDownload_Complete;
    public interface iDownload_Complete {
        public abstract void onDownload_Complete();
    }

    public void setOnDownload_Complete (iDownload_Complete listener) {
        listenerDownload_Complete = listener ;
    }

    //#endregion

    //#region ProgressBar

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;


    //#endregion

    public void startDownload(String Message, String url, String localpath) {
        // The dialog is attached to objGlobal.objMain, so that activity must exist before
        // startDownload is called.
        mProgressDialog = new ProgressDialog(objGlobal.objMain);
        mProgressDialog.setMessage(Message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();
        // The two strings reach doInBackground as aurl[0] and aurl[1], in this order.
        new DownloadFileAsync().execute(url, localpath);
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        //#region --------- METHODE ---------

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            objGlobal.objMain.showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {
                String localpath = aurl[1];

                HttpURLConnection objConnection = (HttpURLConnection) new URL(objGlobal.objHttpRest.urlAeroport + objGlobal.objHttpRest.urlRecupere_Derniere_Version).openConnection();

                // Permet d'éviter trop d'attente lors d'un refus de connexion
                objConnection.setConnectTimeout(10000);
                // Both timeouts are in milliseconds: 10 s to connect, 20 s between reads.
                objConnection.setReadTimeout(20000);

                objConnection.setUseCaches(false);
                // The Authorization header is sent only when the basic-auth string is non-empty.
                if (!objGlobal.objHttpRest.getM_strBasic_Auth().isEmpty()) {
                    objConnection.setRequestProperty("Authorization", "Basic " + objGlobal.objHttpRest.getM_strBasic_Auth());
                }

                objConnection.setRequestMethod("GET");

                int lengthOfFile = objConnection.getContentLength();
                Log.d("ANDRO_ASYNC", "Length of file: " + lengthOfFile);

                // Vérification du code de retour
                final int intResponse_Code = objConnection.getResponseCode();
                // Only 200 counts as success. Otherwise a toast explains the code and no file is
                // written. The toast goes through runOnUiThread because this method runs off the
                // UI thread.
                if(intResponse_Code != 200) {
                    // Affichage error selon le cas:
                    objGlobal.objMain.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(objGlobal.objMain,
                                    ( (intResponse_Code == 400) ? objGlobal.objMain.getString(R.string.mauvaise_requete) : ( (intResponse_Code == 401) ? objGlobal.objMain.getString(R.string.non_authorize) : objGlobal.objMain.getString(R.string.code) + intResponse_Code ) ), Toast.LENGTH_LONG).show();
                        }
                    });
                    return null;
                }

                // L'URL retourne un code: 200
                InputStream input = objConnection.getInputStream();

                // Création du writer (fichier sur le disque)
                OutputStream output = new FileOutputStream(localpath);

                // The body is copied in 1 KB chunks.
                byte data[] = new byte[1024];

                long total = 0;

                // Debut de transférer
                while ((count = input.read(data)) != -1) {
                    // total is a long, so total*100 cannot overflow an int. For example, 512 of
                    // 2048 bytes publishes "25".
                    total += count;
                    // publishing de la progression
                    // (progress[0] = % de fait à tout moment)
                    // Without a length (-1) there is no percentage to show.
                    if (lengthOfFile > 0)
                        publishProgress(""+(int)((total*100)/lengthOfFile));

                    // Écriture du nouveau data dans le fichier
                    output.write(data, 0, count);
                }

                // Fermeture des fichiers
                output.flush();
                output.close();
                input.close();
                return localpath;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC",progress[0]);
            // This runs on the UI thread. The percentage travels as a string and is parsed back to
            // an int here.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String strFichier) {
            // this dismiss the progressdialog after the file's downloaded
            mProgressDialog.dismiss();
            super.onPostExecute(strFichier);
            // The listener is called only when the whole file was written: doInBackground returns
            // its path then, and null after a non-200 response or a caught exception.
            if (listenerDownload_Complete != null && strFichier != null)
                listenerDownload_Complete.onDownload_Complete();
        }
    }
}
