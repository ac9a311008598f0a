package com.elvetra.phatamtiengan;

import android.view.View;

final class SplashLanguageChosenListener implements View.OnClickListener {

    private final Splash splash;

    public SplashLanguageChosenListener(final Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        // Starts up once a language is chosen in the dialog.
        splash.checkStartup();
    }
}
