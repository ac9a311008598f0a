/* Stand-in for Google Sign-In's GoogleSignInAccount (see GoogleSignInClient). */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Holds only the id, name, email and photo that GoogleSignIn reads from a sign-in result, unlike
 * the real account, which also carries tokens.
 */
public class GoogleSignInAccount
{
    final String id;
    final String displayName;
    final String email;
    final Uri photoUrl;

    GoogleSignInAccount(String id, String displayName, String email, Uri photoUrl)
    {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getEmail()
    {
        return email;
    }

    public Uri getPhotoUrl()
    {
        return photoUrl;
    }
}
