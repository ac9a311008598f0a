/*
 * Handles the result of the second fetch: it opens the categories if the database check passes,
 * and otherwise shows an error dialog whose button proceeds anyway. Returning false leaves the
 * message to the Handler's own handling.
 */
package com.elvetra.phatamtiengan;

import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.common.MessageDialogs;
import com.elvetra.phatamtiengan.database.PronounceDatabase;

final class SplashRetryHandlerCallback implements Handler.Callback {

    final Splash splash;

    public SplashRetryHandlerCallback(final Splash splash) {
        this.splash = splash;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (PronounceDatabase.checkDatabase(splash)) {
            splash.openCategories();
        } else {
            MessageDialogs.showErrorDialog(splash, new SplashProceedClickListener(this));
        }

        return false;
    }
}
