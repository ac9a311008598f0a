/*
 * Starts backing up the user's post data; the result comes back to BackupResultCallback, which
 * either logs out or offers a choice on failure.
 */
package com.elvetra.libs.account;

import android.os.Handler;

class BackupPostDataRunnable implements Runnable {

    //========== Member =============
    final AccountActivity activity;

    //========== Constructor =============
    BackupPostDataRunnable(AccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.user.backupPostData(activity, new Handler(new BackupResultCallback(this)));
    }
}
