package com.elvetra.phatamtiengan;

import android.view.View;

final class SplashRetryClickListener implements View.OnClickListener {

    private final Splash splash;

    public SplashRetryClickListener(final Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        // Runs again after a language is chosen in the dialog.
        splash.checkStartup();
    }
}
