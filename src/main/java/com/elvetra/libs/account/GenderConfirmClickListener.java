/*
 * Confirms the gender picked in the dialog's GenderChooserLayout and passes its selection to
 * setGender.
 */
package com.elvetra.libs.account;

import android.view.View;

import com.elvetra.libs.R;

class GenderConfirmClickListener implements View.OnClickListener {

    //========== Member =============
    final AccountActivity activity;

    //========== Constructor =============
    GenderConfirmClickListener(AccountActivity accountActivity){
        activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
        // The chooser is looked up after cancel, so this depends on the dialog's views still being
        // reachable once cancelled.
        activity.setGender(((GenderChooserLayout)activity.dialog.findViewById(R.id.gender_chooser)).getSelected());
    }

}
