/*
 * Closes whichever practice activity it was built with by calling finish on it when its view is
 * clicked.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class PracticeCloseClickListener implements View.OnClickListener {

    private final PracticeActivity activity;

    public PracticeCloseClickListener(final PracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
