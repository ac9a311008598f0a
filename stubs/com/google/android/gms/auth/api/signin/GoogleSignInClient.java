/*
 * Stand-in for Google Sign-In's GoogleSignInClient. Google sign-in is not rebuilt: the sign-in
 * screen is a request (action com.google.android.gms.auth.GOOGLE_SIGN_IN) carrying the local
 * account of the stand-in setting, the strings "id", "name", "email" and "photo" of the app's
 * shared preferences "signin_standin"; its result comes back to the caller's onActivityResult.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient
{
    final Activity activity;

    GoogleSignInClient(Activity activity)
    {
        this.activity = activity;
    }

    public Intent getSignInIntent()
    {
        SharedPreferences account = activity.getSharedPreferences("signin_standin", Activity.MODE_PRIVATE);
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("id", account.getString("id", null))
                .putExtra("name", account.getString("name", null))
                .putExtra("email", account.getString("email", null))
                .putExtra("photo", account.getString("photo", null));
    }

    /** The stand-in caches no account, so there is nothing to forget. */
    public Task<Void> signOut()
    {
        return new Task<Void>(null, null);
    }
}
