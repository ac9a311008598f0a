/*
 * Finishes logout after the server replies: marks userData as logged out, saves it with the login
 * flag cleared, clears the backup controller if one exists, and opens sign-in.
 */
package com.elvetra.libs.account;

import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.common.PreferenceStore;
import com.elvetra.libs.entry_account.BaseBackupController;

class LogoutResultCallback implements Handler.Callback {

    //========== Member =============
    final BackupResultCallback owner;

    //========== Constructor =============
    LogoutResultCallback(BackupResultCallback backupResultCallback){
        owner = backupResultCallback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // If the activity is already finishing, none of the local logout steps run.
        if(owner.owner.activity.isFinishing())
            return false;

        //set log out
        owner.owner.activity.userData.userStatus = 2;
        PreferenceStore.putObject(owner.owner.activity, "__PREFS_OBJECT_USER__", owner.owner.activity.userData);
        PreferenceStore.putBoolean(owner.owner.activity, "__PREFS_BOOLEAN_LOG_IN__", false);
        // getBackupController may return null here, so clearAll is guarded.
        BaseBackupController backupController = owner.owner.activity.user.getBackupController(owner.owner.activity);
        if(backupController != null)
            backupController.clearAll();

        owner.owner.activity.openSignIn();
        return false;
    }
}
