package jalnora.Tablette_Controleur;

import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Sends requests to the web service. Each request goes to urlAeroport followed by one of the
 * relative paths below. Those paths have no leading slash, so urlAeroport must end with one.
 */
public class clsHttpRest {

    private String m_strBasic_Auth = "";
    public String urlAeroport = "";
    public String urlLogin = "SIB_Webservice/Controleur/v1/login";
    public String urlRecupere_Generale = "SIB_Webservice/Controleur/v1/Recupere_Information_Generale";
    public String urlRecupere_Bassin = "SIB_Webservice/Controleur/v1/bassin/";
    public String urlRecupere_Liste_Historique = "SIB_Webservice/Controleur/v1/historique/liste_derniers_transports";
    public String urlRecupere_Liste_Bloquer_Vehicule = "SIB_Webservice/Controleur/v1/blocage/vehicule/liste";
    public String urlRecupere_Liste_Bloquer_Chauffeur = "SIB_Webservice/Controleur/v1/blocage/chauffeur/liste";
    public String urlRecupere_Derniere_Version = "SIB_Webservice/Controleur/v1/recupere_derniere_version";
    public String urlRecupere_Liste_Intrus = "";

    /**
     * This is the same path as urlRecupere_Bassin and urlPut_Vehicule_Bassin. Only the method
     * passed to doRequest tells the three calls apart.
     */
    public String urlDelete_Vehicule_Bassin = "SIB_Webservice/Controleur/v1/bassin/";
    public String urlPost_Annonce_Generale = "SIB_Webservice/Controleur/v1/annonce_general/";

    public String urlPut_Vehicule_Bassin = "SIB_Webservice/Controleur/v1/bassin/";
    public String urlPut_Blocage = "SIB_Webservice/Controleur/v1/blocage/";
    public String urlPut_Nombre_Vehicule_Minimum = "SIB_Webservice/Controleur/v1/bassin/nombre_vehicule_minimum/";

    public String urlGet_Deplacement = "SIB_Webservice/Controleur/v1/deplacement/";


    public String getM_strBasic_Auth() {
        return m_strBasic_Auth;
    }


    /**
     * Créer la chaine d'authentification Basic Auth qui sera utilisée pour interroger le webservice
     * @param pstrUser nom d'utilisateur
     * @param pstrPassword mot de passe
     * @param pBolStore_Password_SHA2 Indique si le mot de passe doit être cryptographié
     */
    public void Create_Basic_Auth(String pstrUser, String pstrPassword, Boolean pBolStore_Password_SHA2) {
        // If the Boolean is null, unboxing it below throws. The value then stays empty, and later
        // requests go out without an Authorization header.
        m_strBasic_Auth = "";

        String strEncoded = pstrUser + ":" + (pBolStore_Password_SHA2 ? doHash(pstrPassword) : pstrPassword);
        // NO_WRAP keeps the encoded value on one line. The default flags add a line break, which
        // would corrupt the header.
        m_strBasic_Auth = Base64.encodeToString(strEncoded.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Interroge le webservice avec la méthode demandée
     * @param url fin de l'url du webservice
     * @param pstrRequestMethod méthode à utiliser 'POST' ou 'GET' ou 'DELETE' ..
     * @param pstrData_Body données à inclure dans le body
     * @return code du statut, resultat, erreur
     */
    public clsRes doRequest(String url, String pstrRequestMethod,String pstrData_Body)
    {
        InputStream objInputStream = null;
        StringWriter objStringWriter = null;
        InputStreamReader objInputStreamReader = null;

        System.gc();
        // Starts as 500 with empty output, so any path that never sets a code reports 500.
        clsRes objRes = new clsRes();

        HttpURLConnection objConnection = null;
        // Chemin complet du service sur le WebService
        try {

            objConnection = (HttpURLConnection) new URL(urlAeroport + url).openConnection();
            // A request can block for up to about 30 seconds, and Android refuses network calls on
            // the UI thread. Call this from a background thread.
            objConnection.setConnectTimeout(10000);     // Blocage de 10 secondes au niveau de la connexion
            objConnection.setReadTimeout(20000);        // Blocage de 20 secondes sur la réponse

            // true = algorithme de mise en cache utiliser
            objConnection.setUseCaches(false);

            //Contenu JSON pour les méthodes PUT et POST
            if (pstrRequestMethod.equals("PUT") || pstrRequestMethod.equals("POST")) {
                objConnection.setRequestProperty("Content-Type", "application/json");
            }

            // If Create_Basic_Auth has not run, no Authorization header is sent.
            if (!m_strBasic_Auth.isEmpty())
                objConnection.setRequestProperty("Authorization","Basic " + m_strBasic_Auth);

            //Indique la méthode à utiliser 'POST', 'GET',.. par défaut 'GET'
            if (!pstrRequestMethod.isEmpty()) objConnection.setRequestMethod(pstrRequestMethod);

            //Ajoute les données dans le body
            if (!pstrData_Body.isEmpty()) {
                // The body is written before the response is read. Writing it commits the request,
                // so the method and headers must be set above this point. If the method is empty,
                // a body turns the request into a POST.
                objConnection.setDoOutput(true);
                objConnection.getOutputStream().write(pstrData_Body.getBytes());
            }

            // PUT and DELETE read only the status code, so OutputString stays empty for them.
            if (pstrRequestMethod.equals("PUT") || pstrRequestMethod.equals("DELETE")) {  //Pas besoin de récupérer le résultat
                //Récupère uniquement le code de retour
                objRes.ResponseCode = objConnection.getResponseCode();

            } else {  //Récupère le code de retour et le résultat

                //Récupère un flux sur la réponse retourné par le webservice
                objInputStream = objConnection.getInputStream();

                // Initialisation du tableau de buffer en fonction de la taille du retour
                char[] cBuffer = new char[(objInputStream.available() > 0 ? objInputStream.available() : 1024)];

                // The response is always decoded as UTF-8, whatever charset the server declares.
                objInputStreamReader = new InputStreamReader(objInputStream, "UTF-8");
                objStringWriter = new StringWriter();

                int nNB;
                // The buffer only sets the chunk size; available() may return 0, hence the 1024
                // fallback. Reading continues until -1, so the whole body is collected.
                while ((nNB = objInputStreamReader.read(cBuffer)) >= 0) {
                    objStringWriter.write(cBuffer, 0, nNB);
                }

                objRes.OutputString = objStringWriter.toString();

                //Récupère le code de retour du webservice (200, 401, etc.)
                objRes.ResponseCode = objConnection.getResponseCode();
            }

            objConnection.disconnect();

        } catch (Exception e) {

            // getInputStream throws for error statuses such as 401. The real status code is
            // recovered here, and OutputString stays empty.
            if (objConnection != null)
            {
                try {
                    objRes.ResponseCode = objConnection.getResponseCode();
                } catch (IOException objException1) {
                    //Erreur de connection avec le webservice (pas de connexion Wifi, mauvais target d'URL, etc.)
                    objRes.ResponseCode = 500;
                }
                objConnection.disconnect();
            } else {
                //Erreur de connection avec le webservice (pas de connexion Wifi, mauvais target d'URL, etc.)
                objRes.ResponseCode = 500;
            }

            try {
                if (objStringWriter != null) objStringWriter.close();
                if (objInputStreamReader != null) objInputStreamReader.close();
                if (objInputStream != null) objInputStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return objRes;
    }

    /**
     * Transformation en hash sha2
     * @param pstrString chaine à transformer
     * @return chaine convertit
     */
    private String doHash(String pstrString) {
        try {

            //Cryptographier le mot de passe
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] bytes;
            // StandardCharsets needs API 19. Older devices look up the charset by name, which
            // gives the same bytes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                bytes = md.digest(pstrString.getBytes(StandardCharsets.UTF_8));
            } else {
                bytes = md.digest(pstrString.getBytes("UTF-8"));
            }

            StringBuilder sb = new StringBuilder();

            for (byte b : bytes) {
                // The & 0xff stops sign extension. A byte of -16 prints as "f0" instead of
                // "fffffff0".
                sb.append(String.format("%02x", b & 0xff));
            }

            return sb.toString();

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This is an inner class, not a static one, so an instance needs an enclosing clsHttpRest.
     */
    public class clsRes {
        public int ResponseCode;
        public String OutputString;

        /**
         * Constructeur de la classe clsRes
         */
        public clsRes() {
            ResponseCode = 500;
            OutputString = "";
        }
    }

}
