/*
 * Shows a list of blocking reasons in a dialog, writes the picked reason into the button given to
 * the constructor, and then closes. setContentView inflates and sizes the dialog, and setAdapter
 * must come after it because it fills the list view that setContentView looks up.
 */
package jalnora.Tablette_Controleur.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import jalnora.Tablette_Controleur.ListView_Adapteur.lvAdapteur_Raison_Blocage;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.objGlobal;

import java.util.ArrayList;

public class clsDialog_Raison_Blocage extends Dialog {

    /**
     * Button passed in by the caller, whose text is replaced with the picked reason.
     */
    final private   Button      btnParent;

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        // Forwards each finished tap to the main activity's interaction hook, which otherwise
        // would not see touches on this dialog's window.
        if (ev.getAction() == MotionEvent.ACTION_UP)   objGlobal.objMain.onUserInteraction();
        return super.dispatchTouchEvent( ev );

    }


    ListView  lvRaison_Blocage;

    public clsDialog_Raison_Blocage(Context context, Button spnOption_Blocage) {
        super(context);
        btnParent = spnOption_Blocage;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {


        LayoutInflater inflater = (LayoutInflater) objGlobal.objMain.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                       setContentView(inflater.inflate(layoutResID, null));

        lvRaison_Blocage = findViewById(R.id.lvChoix);
        // The padding is 3 percent of fltHeight_View on every side, for example 6 pixels when it
        // is 200.
        lvRaison_Blocage.setPadding(
                (int)( objGlobal.fltHeight_View * 0.03f),
                (int)( objGlobal.fltHeight_View * 0.03f),
                (int)( objGlobal.fltHeight_View * 0.03f),
                (int)( objGlobal.fltHeight_View * 0.03f)
        );


        TextView  tvTitle     = findViewById(R.id.title);
                  tvTitle.setTextSize(objGlobal.fltFont_Size * 2);


        ImageView ivFerme_Option   = findViewById(R.id.ivFerme_Option);
        ViewGroup.LayoutParams lpFerme_Option = ivFerme_Option.getLayoutParams();
                                // The close icon is a square half the view height, so 100 by 100
                                // at a height of 200.
                                lpFerme_Option.height = (int) (  objGlobal.fltHeight_View / 2);
                                lpFerme_Option.width = lpFerme_Option.height;


        ivFerme_Option.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                }
        );


        WindowManager.LayoutParams lpDialog_Raison_Blocage = new WindowManager.LayoutParams();


        lpDialog_Raison_Blocage.copyFrom(this.getWindow().getAttributes());

        // Same size rule as the other dialogs (five and 4.4 times fltHeight_View), keeping the
        // other copied window attributes.
        lpDialog_Raison_Blocage.width  = (int)(objGlobal.fltHeight_View * 5);
        lpDialog_Raison_Blocage.height = (int)(objGlobal.fltHeight_View * 4.4);


        this.getWindow().setAttributes(lpDialog_Raison_Blocage);


    }

    /**
     * Fills the list from the given strings in single-choice mode; a click copies the item's
     * toString text to the parent button and dismisses the dialog. Calling this before
     * setContentView would find lvRaison_Blocage still null.
     */
    public void setAdapter(ArrayList<String> m_strList_Raison) {

        lvRaison_Blocage.setAdapter(new lvAdapteur_Raison_Blocage(this.getContext(),m_strList_Raison));

        lvRaison_Blocage.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvRaison_Blocage.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                btnParent.setText(adapterView.getItemAtPosition(i).toString());
                dismiss();

            }
        });

    }

}
