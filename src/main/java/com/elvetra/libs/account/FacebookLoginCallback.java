package com.elvetra.libs.account;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.ai;

/**
 * Facebook login result handler. Success fetches the profile, cancel shows the cancel text, and an
 * error shows the generic failure.
 */
class FacebookLoginCallback implements com.facebook.p {

    //========== Member =============
    final SignInActivity activity;

    //========== Constructor =============
    FacebookLoginCallback(SignInActivity signInActivity){
        activity = signInActivity;
    }

    /**
     * Login success
     * @param result -- ai object
     */
    @Override
    public void a(Object result) {
        ai loginResult = (ai)result;
        requestUserProfile(loginResult);
    }

    /**
     * The profile data arrives in ProfileRequestCallback, which starts the server login.
     */
    public void requestUserProfile(ai loginResult){
        GraphRequest.a(
                 loginResult.a(),
                new ProfileRequestCallback(this)
            ).j();
    }

    @Override
    public void a() {
        activity.showLoginError(2);
    }

    @Override
    public void a(FacebookException exception) {
        activity.showLoginError(0);
    }
}
