/*
 * Launches Google sign-in from SignInActivity when a network is available, otherwise shows a
 * no-network message.
 */
package com.elvetra.libs.account;

import android.content.Intent;
import android.view.View;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.MessageDialogs;

class GoogleLoginClickListener implements View.OnClickListener {

    //========== Member =============
    final SignInActivity activity;

    //========== Constructor =============
    GoogleLoginClickListener(SignInActivity signInActivity){
        activity = signInActivity;
    }

    @Override
    public void onClick(View v) {
        if(!AppUtils.isNetworkAvailable(activity)){
            MessageDialogs.showMessage(R.string.error_no_network, activity);
            return;
        }

        Intent signInIntent = activity.googleSignInClient.getSignInIntent();
        // SignInActivity.onActivityResult checks request code 1210 to send the result to its
        // Google handler instead of the Facebook callback manager.
        activity.startActivityForResult(signInIntent, 1210);
    }
}
