/*
 * Shows a login dialog that sizes its views from the shared screen metrics in objGlobal and
 * pre-fills a remembered identifier. On accept, a worker thread builds Basic auth from the typed
 * identifier and password and posts the app's version code to the login URL. A successful answer
 * starts the background threads, stores or clears the remembered identifier, may start an update
 * and dismisses the dialog; other answers show a toast. setContentView must be called before use,
 * since that is where the view fields are looked up and the listeners attached. A long press on
 * the code image opens a prompt that can switch the stored server URL.
 */
package jalnora.Tablette_Controleur.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.LayoutRes;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import jalnora.Tablette_Controleur.Class.clsCustom_CheckBox;
import jalnora.Tablette_Controleur.Class.clsMise_A_Jour;
import jalnora.Tablette_Controleur.MainActivity;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsResultat_Login;
import jalnora.Tablette_Controleur.clsHttpRest;
import jalnora.Tablette_Controleur.objGlobal;

public class clsDialog_Authentification extends Dialog{

    private ImageView ivConnection_Ferme = null;
    private ImageView ivConnection_Accepter = null;
    private EditText edtCode_Authorization = null;
    private EditText edtIdentifiant_Authorization = null;
    private clsCustom_CheckBox chkSauverIdentifiant = null;
    private ImageView imgCode = null;
    private TextView tvIdentifiant = null;
    private TextView tvAuthentification = null;
    private ProgressBar pbAuthentification = null;
    /**
     * Holds the prompt built by the latest openCode_Menu call; each long press replaces it with a
     * new one.
     */
    private clsPromptDialog dialogCode_Menu = null;

    public clsDialog_Authentification(Context context) {
        super(context);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout is inflated with the main activity's inflater and no parent, so the root's
        // own layout params are not applied.
        LayoutInflater inflater = (LayoutInflater)objGlobal.objMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(layoutResID, null);
        // This calls the View overload of setContentView, not this method, so there is no
        // recursion; findViewById below only finds views after this call.
        setContentView(layout);

        ivConnection_Ferme = findViewById(R.id.ivConnection_Ferme);
        ivConnection_Accepter = findViewById(R.id.ivConnection_Accepter);
        edtCode_Authorization = findViewById(R.id.edtCode_Authorization);
        edtIdentifiant_Authorization = findViewById(R.id.edtIdentifiant_Authorization);
        chkSauverIdentifiant = findViewById(R.id.chkSauver_Identifiant);
        imgCode = findViewById(R.id.btnCode);

        ivConnection_Ferme.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closing ends the whole main activity, not just the dialog.
                objGlobal.objMain.finish();
            }
        });

        // With a remembered identifier, focus goes straight to the code field so only the password
        // needs typing.
        if(objGlobal.strIdentifiant != null){
            edtIdentifiant_Authorization.setText(objGlobal.strIdentifiant);
            edtCode_Authorization.requestFocus();
        }

        chkSauverIdentifiant.setChecked(objGlobal.bolMemorise_Identifiant);

        ivConnection_Accepter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pbAuthentification is assigned later in setContentView, but clicks only arrive
                // after it returns, so it is set by then. Both buttons stay disabled while the
                // request runs, so a second login thread cannot start and the app cannot be closed
                // mid-request.
                pbAuthentification.setVisibility(View.VISIBLE);
                ivConnection_Accepter.setClickable(false);
                ivConnection_Ferme.setClickable(false);

                // The network call runs off the UI thread; every view change from inside it is
                // posted back with runOnUiThread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        objGlobal.objHttpRest.Create_Basic_Auth(getIdentifiant(), getPassword(), true);

                        try {

                            PackageManager manager = objGlobal.objMain.getPackageManager();

                            String packageName = objGlobal.objMain.getPackageName();

                            // versionCode is an int turned into text, e.g. 42 becomes "42"; Genson
                            // then serializes it as a JSON string, which is the POST body.
                            String strVersion_Code = String.valueOf(
                                    manager.getPackageInfo(packageName, 0).versionCode);

                            String strVersion_Code_Form;

                            strVersion_Code_Form = objGlobal.objGenson.serialize(strVersion_Code);

                            clsHttpRest.clsRes strJSON = objGlobal.objHttpRest.doRequest(objGlobal.objHttpRest.urlLogin, "POST", strVersion_Code_Form);

                            // Only a 200 response body is parsed; every other status code goes to
                            // the toast branch at the end.
                            if (strJSON.ResponseCode == 200) {

                                clsResultat_Login resultat_login = objGlobal.objGenson.deserialize(strJSON.OutputString, clsResultat_Login.class);

                                // The first entry of strAuthentification_Response marks success
                                // and the second a refused identifier or password; a null result
                                // or any other value is reported as not authorized.
                                if (resultat_login != null && resultat_login.getResultat_login() == objGlobal.strAuthentification_Response[0]) {

                                    // The boolean flags make each of these threads start only once
                                    // across repeated logins; the inactivity thread relies on a
                                    // null check instead.
                                    if (!objGlobal.bolThread_Interpreteur) {
                                        objGlobal.commande_thread_infoGenerale = new MainActivity.Commande_Thread_Info_Generale();
                                        objGlobal.bolThread_Interpreteur = true;
                                        objGlobal.commande_thread_infoGenerale.start();
                                    }
                                    if (!objGlobal.bolThread_Efface_Photo) {
                                        objGlobal.commande_thread_Efface_Photo = new MainActivity.Commande_Thread_Efface_Vielle_Photo();
                                        objGlobal.bolThread_Efface_Photo = true;
                                        objGlobal.commande_thread_Efface_Photo.start();
                                    }
                                    // The last-action time is reset on every accepted login,
                                    // before the inactivity thread starts and before
                                    // bolIdentifier is set, so a stale value cannot count as
                                    // idle time at once.
                                    objGlobal.intTemps_Derniere_Action_Millis = System.currentTimeMillis();
                                    if (objGlobal.commande_thread_inactivity == null) {
                                        objGlobal.commande_thread_inactivity = new MainActivity.Commande_Thread_Inactivity();
                                        objGlobal.commande_thread_inactivity.start();
                                    }

                                    objGlobal.bolIdentifier = true;

                                    // The checkbox state is saved on its own key, separately from
                                    // the identifier, and commit writes synchronously, which is
                                    // acceptable on this worker thread.
                                    objGlobal.SettingsControleur.edit()
                                            .putBoolean("savedMemorise_Identifiant", chkSauverIdentifiant.isChecked())
                                            .commit();

                                    // When the box is unchecked the saved identifier is removed,
                                    // so an earlier remembered value is forgotten too.
                                    if (chkSauverIdentifiant.isChecked()) {
                                        objGlobal.SettingsControleur.edit()
                                                .putString("savedIdentifiant", getIdentifiant())
                                                .commit();
                                    }
                                    else {
                                        objGlobal.SettingsControleur.edit()
                                                .remove("savedIdentifiant")
                                                .commit();
                                    }

                                    //Check version
                                    boolean bolMAJ_Necessaire = Long.valueOf(strVersion_Code) < Long.valueOf(resultat_login.getVersion_actuel());

                                    // Compared as numbers: installed 41 against server 42 gives
                                    // true and starts the update with 42; an equal or higher local
                                    // code does nothing. A non-numeric server value throws, is
                                    // caught below, and the dialog stays open.
                                    if (bolMAJ_Necessaire) {

                                        clsMise_A_Jour.Demarre_Mise_a_Jour(resultat_login.getVersion_actuel());

                                    }

                                    // The dialog is dismissed only on success, after any update
                                    // has been started.
                                    clsDialog_Authentification.this.dismiss();
                                }
                                else if (resultat_login != null && resultat_login.getResultat_login() == objGlobal.strAuthentification_Response[1]) {

                                    objGlobal.objMain.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Toast.makeText(objGlobal.objMain, R.string.identifiant_mot_passe_refuse, Toast.LENGTH_LONG).show();
                                        }

                                    });
                                }
                                else {
                                    objGlobal.objMain.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Toast.makeText(objGlobal.objMain, R.string.identifiant_mot_passe_non_authorize, Toast.LENGTH_LONG).show();
                                        }

                                    });
                                }
                            }
                            else {

                                objGlobal.objMain.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        // 400 and 401 get their own messages; any other code is
                                        // appended to the generic text, e.g. 500 shows that text
                                        // followed by 500.
                                        Toast.makeText(objGlobal.objMain,  strJSON.ResponseCode == 400 ? objGlobal.objMain.getString(R.string.mauvaise_requete):
                                                strJSON.ResponseCode == 401 ? objGlobal.objMain.getString(R.string.non_authorize) :
                                                objGlobal.objMain.getString(R.string.code) + strJSON.ResponseCode, Toast.LENGTH_LONG).show();

                                    }

                                });
                            }
                        } catch (Exception e) {
                            // Any failure (package lookup, request, parsing) is only printed, with
                            // no toast, and execution continues to the reset below.
                            e.printStackTrace();
                        }

                        // Runs on every path, success included, hiding the progress bar and
                        // re-enabling both buttons.
                        objGlobal.objMain.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    pbAuthentification.setVisibility(View.GONE);
                                    ivConnection_Accepter.setClickable(true);
                                    ivConnection_Ferme.setClickable(true);
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }

                            }
                        });
                    }
                }).start();
            }
        });

        imgCode.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {

                openCode_Menu();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        tvAuthentification = findViewById(R.id.tvAuthentification);
        tvIdentifiant = findViewById(R.id.tvIdentifiant);

        // Labels, fields and checkbox all use 1.5 times the global font size.
        tvAuthentification.setTextSize(objGlobal.fltFont_Size * 1.5f);
        tvIdentifiant.setTextSize(objGlobal.fltFont_Size * 1.5f);

        edtCode_Authorization.setTextSize(objGlobal.fltFont_Size * 1.5f);
        edtIdentifiant_Authorization.setTextSize(objGlobal.fltFont_Size * 1.5f);
        chkSauverIdentifiant.setCustom_Checkbox_Size(objGlobal.fltFont_Size * 1.5f);

        // Sizes derive from fltHeight_View: with 200, the fields are 100 high, both buttons 100 by
        // 100, the code image 100 by 320 and the progress bar 200 by 200.
        edtIdentifiant_Authorization.getLayoutParams().height = (int)(objGlobal.fltHeight_View / 2f);
        edtCode_Authorization.getLayoutParams().height = (int)(objGlobal.fltHeight_View / 2f);

        ViewGroup.LayoutParams layParams = ivConnection_Accepter.getLayoutParams();
        layParams.height = (int)(objGlobal.fltHeight_View / 2f);
        layParams.width = (int)(objGlobal.fltHeight_View / 2f);

        layParams = ivConnection_Ferme.getLayoutParams();
        layParams.height = (int)(objGlobal.fltHeight_View / 2f);
        layParams.width = (int)(objGlobal.fltHeight_View / 2f);

        //btnCode
        layParams = imgCode.getLayoutParams();
        layParams.height = (int)(objGlobal.fltHeight_View / 2f);
        layParams.width = (int)(objGlobal.fltHeight_View * 1.6f);

        pbAuthentification = findViewById(R.id.pbAuthentification);
        pbAuthentification.getIndeterminateDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);

        layParams = pbAuthentification.getLayoutParams();
        layParams.height = (int)objGlobal.fltHeight_View;
        layParams.width = (int)objGlobal.fltHeight_View;

        // The current window attributes are copied first so only width and height change; with
        // fltHeight_View 200 the window is 640 by 600.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = (int)(objGlobal.fltHeight_View * 3.2);
        lp.height = (int)(objGlobal.fltHeight_View * 3);
        getWindow().setAttributes(lp);

        // The development label is visible only when the active server URL equals the development
        // URL string.
        if(objGlobal.objHttpRest.urlAeroport.equals(objGlobal.objMain.getString(R.string.urlAeroport_DEV))) {
            objGlobal.objMain.tvMode_Develop.setVisibility(View.VISIBLE);
        }
        else{
            objGlobal.objMain.tvMode_Develop.setVisibility(View.INVISIBLE);
        }
    }

    private String getIdentifiant(){

        return edtIdentifiant_Authorization.getText().toString();
    }

    private String getPassword(){

        return edtCode_Authorization.getText().toString();
    }

    private void openCode_Menu(){
        // The prompt masks its input as a password; setCancelable(false) below keeps it from being
        // dismissed by back or an outside touch.
        dialogCode_Menu = new clsPromptDialog(objGlobal.objMain, "Code", "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, false){

            @Override
            public boolean onOkClicked(String input) {

                // One fixed code selects the production URL and hides the development label, the
                // other selects the development URL and shows it; any other input changes nothing,
                // yet true is returned for every input.
                if(input.equals("12345")){
                    try {
                        setServeur(objGlobal.objMain.getString(R.string.urlAeroport));
                        objGlobal.objMain.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                objGlobal.objMain.tvMode_Develop.setVisibility(View.INVISIBLE);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
                else if(input.equals("54321")) {
                    try {
                        setServeur(objGlobal.objMain.getString(R.string.urlAeroport_DEV));
                        objGlobal.objMain.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                objGlobal.objMain.tvMode_Develop.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch (Exception e) {

                    }
                }
                //Validation du code
                return true;
            }

            @Override
            public boolean onCancelClicked() {
                return false;

            }
        };

        dialogCode_Menu.setCancelable(false);
        dialogCode_Menu.show();
    }

    /**
     * The choice is written to the "Controleur_Aeroport" preferences in private mode (0) and also
     * set on the live client, so the next request uses it without a restart.
     */
    public void setServeur(String strServeur){

        SharedPreferences pref = objGlobal.objMain.getSharedPreferences("Controleur_Aeroport", 0);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("Serveur", strServeur);
        editor.commit();

        objGlobal.objHttpRest.urlAeroport = strServeur;
    }
}
