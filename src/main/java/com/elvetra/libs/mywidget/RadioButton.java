package com.elvetra.libs.mywidget;

import android.content.Context;
import android.util.AttributeSet;

import com.elvetra.libs.R;

/**
 * A radio button whose text shows its state: the app's main colour when checked, grey otherwise.
 */
public class RadioButton extends android.widget.RadioButton {

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateTextColor();
    }

    /** Redraws the text in the colour of the current state. */
    public void updateTextColor() {
        setTextColor(getResources().getColor(isChecked() ? R.color.main : R.color.account_label));
    }
}
