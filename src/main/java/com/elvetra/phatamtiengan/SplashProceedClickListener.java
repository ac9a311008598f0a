/*
 * Lets the user continue from the error dialog to the category list even though the database check
 * failed.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class SplashProceedClickListener implements View.OnClickListener {

    private final SplashRetryHandlerCallback parent;

    public SplashProceedClickListener(final SplashRetryHandlerCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.splash.openCategories();
    }
}
