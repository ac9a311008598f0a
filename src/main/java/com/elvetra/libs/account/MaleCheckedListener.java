/*
 * Reacts to the male button's checked state in GenderChooserLayout, where a selected value of 0
 * stands for male.
 */
package com.elvetra.libs.account;

import android.widget.CompoundButton;

/**
 * Keeps the male and female buttons mutually exclusive, so one always stays checked.
 */
class MaleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    //========== Member =============
    final GenderChooserLayout layout;

    //========== Constructor =============
    MaleCheckedListener(GenderChooserLayout layoutChooser){
        layout = layoutChooser;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An uncheck while selected is still 0 is reversed. When female is chosen, its listener
        // sets selected to 1 first, so the male uncheck is allowed.
        if(!isChecked){
            if(layout.selected == 0){
                layout.maleButton.setChecked(true);
                layout.maleButton.updateTextColor();
            }
        }else{
            layout.selected = 0;
            layout.femaleButton.setChecked(false);
            layout.femaleButton.updateTextColor();
        }
    }
}
