/*
 * Closes the activity's current dialog and then starts image selection through startChooseImage,
 * so the dialog is gone before selection begins.
 */
package com.elvetra.libs.account;

import android.view.View;

class ChooseImageClickListener implements View.OnClickListener {

    //========== Member =============
    final AccountActivity activity;

    //========== Constructor =============
    ChooseImageClickListener(AccountActivity accountActivity){
        activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
        activity.startChooseImage();
    }
}
