package com.elvetra.libs.practice;

import android.view.View;

/**
 * Handle click event on the retry button
 *
 */
class ListeningRetryClickListener implements View.OnClickListener {

    final ListeningPracticeActivity activity;

    ListeningRetryClickListener(ListeningPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts a round with true; the start button passes false instead.
        activity.startRound(true);
    }

}
