/*
 * Cancel button of the backup-failure dialog: closes the dialog through the owning callback's
 * activity and changes no login state.
 */
package com.elvetra.libs.account;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final BackupResultCallback owner;
    DismissDialogClickListener(BackupResultCallback backupResultCallback){
        owner = backupResultCallback;
    }

    @Override
    public void onClick(View v) {
        owner.owner.activity.dialog.cancel();
    }
}
