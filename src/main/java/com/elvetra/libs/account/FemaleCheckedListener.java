/*
 * Reacts to the female button's checked state in GenderChooserLayout, where a selected value of 1
 * stands for female, as set here.
 */
package com.elvetra.libs.account;

import android.widget.CompoundButton;

/**
 * Keeps the female and male buttons mutually exclusive, so one always stays checked.
 */
class FemaleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    //========== Member =============
    final GenderChooserLayout layout;

    //========== Constructor =============
    FemaleCheckedListener(GenderChooserLayout layoutChooser){
        layout = layoutChooser;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking female while selected is still 1 is undone, so the user cannot clear both.
        // When male takes over, selected is already 0 and the uncheck stands.
        if(!isChecked){
            if(layout.selected == 1){
                layout.femaleButton.setChecked(true);
                layout.femaleButton.updateTextColor();
            }
        }else{
            layout.selected = 1;
            layout.maleButton.setChecked(false);
            layout.maleButton.updateTextColor();
        }
    }
}
