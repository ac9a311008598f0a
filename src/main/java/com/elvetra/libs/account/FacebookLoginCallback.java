/*
 * Receives the Facebook login outcome for SignInActivity: success triggers a Graph "me" request
 * handled by ProfileRequestCallback, while cancel and error show a sign-in error.
 */
package com.elvetra.libs.account;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    //========== Member =============
    final SignInActivity activity;

    //========== Constructor =============
    FacebookLoginCallback(SignInActivity signInActivity){
        activity = signInActivity;
    }

    /**
     * Login success
     * @param result -- LoginResult object
     */
    @Override
    public void onSuccess(LoginResult result) {
        requestUserProfile(result);
    }

    /**
     * The request runs asynchronously; nothing further happens here until ProfileRequestCallback
     * is called.
     */
    public void requestUserProfile(LoginResult loginResult){
        GraphRequest.newMeRequest(
                 loginResult.getAccessToken(),
                new ProfileRequestCallback(this)
            ).executeAsync();
    }

    @Override
    public void onCancel() {
        // Code 2 selects the login-cancelled message in showLoginError.
        activity.showLoginError(2);
    }

    @Override
    public void onError(FacebookException exception) {
        // Code 0 falls through to the generic login-failure message.
        activity.showLoginError(0);
    }
}
