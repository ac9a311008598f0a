/*
 * Stand-in for the Facebook SDK's LoginManager. Facebook login is not rebuilt: the login screen is
 * a request (action com.facebook.LOGIN) carrying the local account of the stand-in setting, the
 * strings "id", "name" and "email" of the app's shared preferences "signin_standin". Its result
 * goes back through the caller's onActivityResult to CallbackManager, as the SDK's does.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager
{
    /** The request code of the login screen (the SDK's login request code). */
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance()
    {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
    {
        callbackManager.loginCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
    {
        SharedPreferences account = activity.getSharedPreferences("signin_standin", Activity.MODE_PRIVATE);
        Intent login = new Intent("com.facebook.LOGIN")
                .putExtra("id", account.getString("id", null))
                .putExtra("name", account.getString("name", null))
                .putExtra("email", account.getString("email", null));
        activity.startActivityForResult(login, REQUEST_CODE);
    }

    /** No session is kept by the stand-in, so there is nothing to end. */
    public void logOut()
    {
    }
}
