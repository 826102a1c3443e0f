/*
 * Builds a one-field text prompt whose OK and cancel outcomes are decided by subclasses through
 * onOkClicked and onCancelClicked. The constructor sets up the EditText and its keyboard handling,
 * show() creates the AlertDialog and keeps it in objDialog, and the keyboard handlers confirm by
 * calling onClick with the positive button code and that dialog. Only a negative button is added
 * here, so confirmation comes from the keyboard unless a caller adds a positive button on the
 * builder.
 */
package jalnora.Tablette_Controleur.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.objGlobal;

public abstract class clsPromptDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {

    private final EditText input;
    /**
     * Set by show(); the editor-action listeners pass it to onClick so that an accepted entry
     * dismisses this same dialog.
     */
    private AlertDialog objDialog = null;

    /**
     * When bolMontant is true the field is centred, starts at "0", confirms on Done and the dialog
     * ignores the back button; otherwise any key-down or Done action confirms.
     */
    public clsPromptDialog(Context context, String title, String message, int objInputType, Boolean bolMontant){
        super(context);
        final clsPromptDialog dialog = this;
        setTitle(title);
        setMessage(message);

        input = new EditText(context);
        input.setInputType(objInputType);

        // Permet la saisie de montant
        if (bolMontant) {
            input.setGravity(Gravity.CENTER);
            input.setImeOptions(EditorInfo.IME_ACTION_DONE);
            input.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
            input.setOnEditorActionListener(new EditText.OnEditorActionListener(){
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                    // Done hides the soft keyboard, confirms, and returns true so the editor does
                    // no further Done handling; the check below is reached only for other actions.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        dialog.onClick(objDialog, DialogInterface.BUTTON_POSITIVE);
                        return true;
                    }
                    if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        dialog.onClick(objDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    return false;
                }
            });

            // Ajout du '0'
            input.setText("0");

            // Bloque l'usage du bouton < (retour)
            setCancelable(false);
        } else {
            input.setOnEditorActionListener(new EditText.OnEditorActionListener(){
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                    // Fires on any editor action that arrives with a key-down event, such as Enter
                    // on a hardware keyboard, or on Done, so each such press calls onOkClicked
                    // once.
                    if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        dialog.onClick(objDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    return false;
                }
            });
        }

        setView(input);

        setNegativeButton(objGlobal.objMain.getString(R.string.default_buttons_cancel), this);
    }

    @Override
    public AlertDialog show(){
        // Looper.prepare throws when the calling thread already has a Looper, so the catch lets
        // show() run from the main thread as well as from a worker thread that has none.
        try {
            Looper.prepare();
        } catch (Exception ignored){
            // Le thread possède déjà un Looper
        }
        objDialog = super.show();
        return objDialog;
    }

    public void onCancelClicked(DialogInterface dialog){
        onCancelClicked();
        dialog.dismiss();
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE :
                //for OK
                if (onOkClicked(input.getText().toString())){
                    dialog.dismiss();
                }
                break;
            //for cancel
            default : {
                onCancelClicked(dialog);
                break;
            }
        }
    }

    public abstract boolean onOkClicked(String input);

    public abstract boolean onCancelClicked();
}
