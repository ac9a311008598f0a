/*
 * Click handler that only cancels the AccountActivity's current dialog, referenced through the
 * activity's dialog field at click time.
 */
package com.elvetra.libs.account;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

    //========== Member =============
    final AccountActivity activity;

    //========== Constructor =============
    CancelDialogClickListener(AccountActivity accountActivity){
        activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
    }
}
