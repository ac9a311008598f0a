/*
 * OK button of the backup-failure dialog: logs out locally with no server call, although the
 * backup did not succeed, then opens sign-in.
 */
package com.elvetra.libs.account;

import android.view.View;

import com.elvetra.libs.common.PreferenceStore;

class LogoutBackupClickListener implements View.OnClickListener {

    //========== Member =============
    final BackupResultCallback owner;

    //========== Constructor =============
    LogoutBackupClickListener(BackupResultCallback backupResultCallback){
        owner = backupResultCallback;
    }

    @Override
    public void onClick(View v) {
        owner.owner.activity.dialog.cancel();

        //set log out
        owner.owner.activity.userData.userStatus = 2;
        PreferenceStore.putObject(owner.owner.activity, "__PREFS_OBJECT_USER__", owner.owner.activity.userData);
        PreferenceStore.putBoolean(owner.owner.activity, "__PREFS_BOOLEAN_LOG_IN__", false);
        owner.owner.activity.user.getBackupController(owner.owner.activity).clearAll();

        owner.owner.activity.openSignIn();
    }
}
