/*
 * Sends clicks on the listening screen's back button to the activity's onBackPressed, matching the
 * system back key.
 */
package com.elvetra.libs.practice;

import android.view.View;

/**
 * Handle click event on the back button
 *
 */
class ListeningBackClickListener implements View.OnClickListener {

    final ListeningPracticeActivity activity;

    ListeningBackClickListener(ListeningPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
