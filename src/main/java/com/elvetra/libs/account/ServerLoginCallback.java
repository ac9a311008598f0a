/*
 * Completes a server login started by SignInActivity.loginToServer. The progress dialog is closed
 * first. On success the login flag and user data are stored, the account screen may be opened, and
 * sign-in finishes. Otherwise an error message is chosen by provider type.
 */
package com.elvetra.libs.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.common.PreferenceStore;
import com.elvetra.libs.entry_account.UserData;

class ServerLoginCallback implements Handler.Callback {

    //========== Member =============
    final UserData userData;
    final SignInActivity activity;

    //========== Constructor =============
    ServerLoginCallback(SignInActivity signInActivity, UserData userData){
        activity = signInActivity;
        this.userData = userData;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.dismissProgressDialog();
        if(activity.isFinishing())
            return false;
        // The outcome is read from userData's status, not from msg, and 1 means logged in.
        if(userData.userStatus == 1){
            //login success
            PreferenceStore.putBoolean(activity, "__PREFS_BOOLEAN_LOG_IN__", true);//save login state
            PreferenceStore.putObject(activity, "__PREFS_OBJECT_USER__", userData);//save user data
            //check state to go Account Manager
            if(activity.signInType != 2) {
                Intent accountIntent = new Intent(activity, AccountActivity.class);
                activity.startActivity(accountIntent);
            }       //finish signInActivity if complete
            activity.finish();
        }
        else{
            if (userData.providerType == 3)
                activity.showLoginError(1);
            else
                activity.showLoginError(0);
        }
        return false;
    }
}
