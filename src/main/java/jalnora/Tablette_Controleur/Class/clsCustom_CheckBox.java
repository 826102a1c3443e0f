/*
 * Builds a compound row from the custom_checkbox layout, made of a label and a CheckBox, and lets
 * a tap anywhere on the row toggle the box. setCustom_Checkbox_Size scales the label text and then
 * sizes the box square to match that text height.
 */
package jalnora.Tablette_Controleur.Class;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalnora.Tablette_Controleur.R;

public class clsCustom_CheckBox extends LinearLayout {

    private final TextView tvCheckbox;
    private final CheckBox chkCheckbox;

    public clsCustom_CheckBox(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.custom_checkbox,this);

        chkCheckbox = findViewById(R.id.chkCheckbox);
        tvCheckbox = findViewById(R.id.tvCheckbox);

        // The listener is on the whole layout, so tapping the label also toggles the box.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                chkCheckbox.setChecked(!chkCheckbox.isChecked());
            }
        });
    }

    public void setChecked(boolean booEtat){
        chkCheckbox.setChecked(booEtat);
    }

    public boolean isChecked(){
        return chkCheckbox.isChecked();
    }

    public void setCustom_Checkbox_Size(float fltSize){
        // The text is set at 90% of the requested size in sp, and getTextSize returns pixels, so
        // the box side becomes the scaled pixel height. For example, a size of 20 gives 18sp,
        // which is 36px at density 2. Both this view and the box need layout params, so it must
        // already sit in a parent.
        tvCheckbox.setTextSize(0.9f * fltSize);

        chkCheckbox.getLayoutParams().height = (int)tvCheckbox.getTextSize();
        chkCheckbox.getLayoutParams().width = (int)tvCheckbox.getTextSize();

        this.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

    }

    public void setText(String pstrTexte){
        tvCheckbox.setText(pstrTexte);
    }

}
