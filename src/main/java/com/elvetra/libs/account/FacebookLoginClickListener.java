/*
 * Starts Facebook login from the sign-in screen, but first checks connectivity and shows a
 * no-network message instead when offline.
 */
package com.elvetra.libs.account;

import android.view.View;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.MessageDialogs;

class FacebookLoginClickListener implements View.OnClickListener {

    //========== Member =============
    final SignInActivity activity;

    //========== Constructor =============
    FacebookLoginClickListener(SignInActivity signInActivity){
        activity = signInActivity;
    }

    @Override
    public void onClick(View v) {
        if(!AppUtils.isNetworkAvailable(activity)){
            MessageDialogs.showMessage(R.string.error_no_network, activity);
            return;
        }

        // loginWithFacebook registers the callback and then opens the Facebook permission request.
        activity.loginWithFacebook();
    }
}
