/*
 * Finishes the listening practice activity when the view it is attached to is clicked.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class PracticeListenCloseClickListener implements View.OnClickListener {

    private final PracticeListenActivity activity;

    public PracticeListenCloseClickListener(final PracticeListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
