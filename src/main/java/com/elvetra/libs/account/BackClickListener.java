/*
 * Closes the sign-in screen when its header back image is clicked, by finishing SignInActivity.
 */
package com.elvetra.libs.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    //========== Member =============
    final SignInActivity activity;

    //========== Constructor =============
    BackClickListener(SignInActivity signInActivity){
        activity = signInActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
