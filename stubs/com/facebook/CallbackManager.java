/*
 * Stand-in for the Facebook SDK's CallbackManager: the login screen's result (see
 * login.LoginManager) comes back through onActivityResult and reaches the registered callback.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager
{
    /** Set by LoginManager.registerCallback. */
    public FacebookCallback<LoginResult> loginCallback;

    public static class Factory
    {
        public static CallbackManager create()
        {
            return new CallbackManager();
        }
    }

    /** RESULT_OK with an account id is a login; any other result of the login request a cancel. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null)
            return false;
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("id") != null)
            loginCallback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("id"),
                    data.getStringExtra("name"), data.getStringExtra("email"))));
        else
            loginCallback.onCancel();
        return true;
    }
}
