/*
 * Handles the first fetch. A passing database check opens the categories; otherwise storage is
 * switched to internal and the fetch repeats with the retry handler, so a second failure reaches
 * the error dialog.
 */
package com.elvetra.phatamtiengan;

import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.database.PronounceDatabase;

final class SplashStartHandlerCallback implements Handler.Callback {

    private final Splash splash;

    public SplashStartHandlerCallback(final Splash splash) {
        this.splash = splash;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (PronounceDatabase.checkDatabase(splash)) {
            splash.openCategories();
        } else {
            AppPrefs.useInternalStorage(splash);
            splash.fetchMessage(splash.retryHandler);
        }
        return false;
    }
}
