package com.elvetra.libs.entry_account;

import android.content.Context;

import com.elvetra.libs.common.PreferenceStore;

/**
 * The signed-in user, kept as Gson text under "__PREFS_OBJECT_USER__". userStatus is 1 when logged
 * in and 2 after logout; gender is 0 male, 1 female, 2 other; providerType is 1 Facebook, 2 Google,
 * 3 user name and password.
 */
public class UserData {
    public String userId;
    public String fullname;
    public String email;
    public String birthday;
    public int gender;
    public int providerType;
    public String avatarLink;
    public int userStatus;
    public String location;
    public String mobile;
    public int star;

    public UserData(String userId, String fullname, String email, String birthday, int gender,
                    int providerType, String avatarLink, int userStatus) {
        this.userId = userId;
        this.fullname = fullname;
        this.email = email;
        this.birthday = birthday;
        this.gender = gender;
        this.providerType = providerType;
        this.avatarLink = avatarLink;
        this.userStatus = userStatus;
    }

    /** The public profile picture of a Facebook user id. */
    public static String getFacebookAvatar(String facebookId) {
        return "https://graph.facebook.com/" + facebookId + "/picture?type=large";
    }

    /** The stored user, or null when nobody has signed in. */
    public static UserData getUserData(Context context) {
        return (UserData) PreferenceStore.getObject(context, "__PREFS_OBJECT_USER__", UserData.class);
    }
}
