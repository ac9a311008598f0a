package com.elvetra.libs.account;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvetra.libs.R;

/**
 * Handles the backup reply: a failed backup asks the user first, and a successful one goes
 * straight to server logout.
 */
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
        // OK on the failure dialog logs out locally and drops backup data, while cancel just
        // closes the dialog.
        if(msg.arg1 == 0){//post fail
            owner.activity.dialog = lib.gitonway.lee.niftymodaldialogeffects.lib.d.a(owner.activity);
            owner.activity.dialog.a(owner.activity.getString(R.string.backup_data_fail)).b((CharSequence) null).a((Drawable)null)
                    .a(false)
                    .a(700)
                    .a(R.layout.backup_fail_dialog_content, owner.activity)
                    .a(lib.gitonway.lee.niftymodaldialogeffects.lib.c.Fadein)
                    .c(owner.activity.getString(R.string.cancel))
                    .d(owner.activity.getString(R.string.btnOK))
                    .a(new DismissDialogClickListener(this))
                    .b(new LogoutBackupClickListener(this))
                    .show();
        }else{
            // The handler is kept on the activity while the logout request runs.
            owner.activity.handler = new Handler(new LogoutResultCallback(this));
            owner.activity.user.logout(owner.activity.handler);
        }
        // Reached in both branches, but not when the activity is finishing.
        owner.activity.progressView.setVisibility(View.GONE);
        return false;
    }
}
