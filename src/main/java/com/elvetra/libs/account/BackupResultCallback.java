/*
 * Reacts to the backup started by BackupPostDataRunnable. On success it logs out through the user
 * object, and LogoutResultCallback finishes the job. On failure it shows a dialog: its cancel
 * button keeps the session, and its OK button logs out anyway via LogoutBackupClickListener. In
 * both cases the progress view is hidden.
 */
package com.elvetra.libs.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvetra.libs.R;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

class BackupResultCallback implements Handler.Callback {

    //========== Member =============
    final BackupPostDataRunnable owner;

    //========== Constructor =============
    BackupResultCallback(BackupPostDataRunnable backupPostDataRunnable){
        owner = backupPostDataRunnable;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(owner.activity.isFinishing())
            return false;
        // An arg1 of 0 marks a failed backup; any other value counts as success and proceeds to
        // logout.
        if(msg.arg1 == 0){//post fail
            // The builder is stored in activity.dialog because both button listeners cancel it
            // through that field.
            owner.activity.dialog = NiftyDialogBuilder.getInstance(owner.activity);
            owner.activity.dialog.withTitle(owner.activity.getString(R.string.backup_data_fail)).withMessage(null).withIcon(null)
                    .isCancelableOnTouchOutside(false)
                    .withDuration(700)
                    .setCustomView(R.layout.backup_fail_dialog_content, owner.activity)
                    .withEffect(Effectstype.Fadein)
                    .withButton1Text(owner.activity.getString(R.string.cancel))
                    .withButton2Text(owner.activity.getString(R.string.btnOK))
                    .setButton1Click(new DismissDialogClickListener(this))
                    .setButton2Click(new LogoutBackupClickListener(this))
                    .show();
        }else{
            owner.activity.handler = new Handler(new LogoutResultCallback(this));
            owner.activity.user.logout(owner.activity.handler);
        }
        owner.activity.progressView.setVisibility(View.GONE);
        return false;
    }
}
