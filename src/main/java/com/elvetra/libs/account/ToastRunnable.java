/*
 * Holds a message and shows it as a long toast over the AccountActivity whenever run is called, so
 * the toast can be posted as a Runnable.
 */
package com.elvetra.libs.account;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    //========== Member =============
    final String message;
    final AccountActivity activity;

    //========== Constructor =============
    ToastRunnable(AccountActivity activity, String message){
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
