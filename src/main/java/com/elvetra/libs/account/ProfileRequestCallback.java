/*
 * Turns the Facebook Graph profile reply into a UserData and starts the server login. Each profile
 * field is first copied into SignInActivity's fields. Those fields then build the UserData, with 1
 * in the place where the Google path passes 2, a Facebook avatar derived from the id, and a final
 * 0.
 */
package com.elvetra.libs.account;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.entry_account.User;
import com.elvetra.libs.entry_account.UserData;

import org.json.JSONObject;

class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {

    //========== Member =============
    final FacebookLoginCallback owner;

    //========== Constructor =============
    ProfileRequestCallback(FacebookLoginCallback callback) {
        owner = callback;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        // When getError() is non-null, nothing is sent to the server and the generic failure shows.
        if (response.getError() != null) {
            owner.activity.showLoginError(0);
        } else {
            try {
                // optString returns a default instead of throwing for a missing key. Each catch
                // only logs an unexpected failure, and the remaining fields are still read.
                owner.activity.userId = jsonObject.optString("id");
            }catch (Exception e){
                Logger.logWarning("Error", e.toString());
            }
            try {
                owner.activity.birthday = jsonObject.optString("birthday");
            }catch (Exception e){
                Logger.logWarning("Error", e.toString());
            }
            try{
                owner.activity.email = jsonObject.optString("email");
            }catch(Exception e){
                Logger.logWarning("Error", e.toString());
            }
            try{
                owner.activity.displayName = jsonObject.optString("name");
            }catch(Exception e) {
                Logger.logWarning("Error", e.toString());
            }
            try{
                // User.getGenderId maps the gender text to an id; if that throws, genderId keeps
                // its earlier value, 2 by default.
                owner.activity.genderId = User.getGenderId(jsonObject.optString("gender"));
            }catch(Exception e) {
                Logger.logWarning("Error", e.toString());
            }

            // Values come from the activity's fields, so any field whose read failed keeps what it
            // held before this reply.
            UserData userData = new UserData(owner.activity.userId, owner.activity.displayName, owner.activity.email,
                    owner.activity.birthday, owner.activity.genderId, 1, UserData.getFacebookAvatar(owner.activity.userId), 0);
            owner.activity.loginToServer(userData);

        }
    }
}
