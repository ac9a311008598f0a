/*
 * Closes the activity's current dialog and then calls startTakePicture, so the dialog is dismissed
 * first.
 */
package com.elvetra.libs.account;

import android.view.View;

class TakePictureClickListener implements View.OnClickListener {

    //========== Member =============
    final AccountActivity activity;

    //========== Constructor =============
    TakePictureClickListener(AccountActivity accountActivity){
        activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
        activity.startTakePicture();
    }

}
