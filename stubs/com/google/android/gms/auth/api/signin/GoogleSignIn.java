/* Stand-in for Google Sign-In's GoogleSignIn (see GoogleSignInClient). */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn
{
    /** Status code of a sign-in that the user cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
    {
        return new GoogleSignInClient(activity);
    }

    /** The account of a sign-in result; no result or no account id is a cancelled sign-in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
    {
        if (data == null || data.getStringExtra("id") == null)
            return new Task<GoogleSignInAccount>(null, new ApiException(SIGN_IN_CANCELLED));
        String photo = data.getStringExtra("photo");
        return new Task<GoogleSignInAccount>(new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("name"), data.getStringExtra("email"), photo == null ? null : Uri.parse(photo)), null);
    }
}
