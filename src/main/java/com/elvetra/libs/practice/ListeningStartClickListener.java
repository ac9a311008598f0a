package com.elvetra.libs.practice;

import android.view.View;

/**
 * Handle click event on the start button
 *
 */
class ListeningStartClickListener implements View.OnClickListener {

    final ListeningPracticeActivity activity;

    ListeningStartClickListener(ListeningPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts a round with false; the retry button passes true instead.
        activity.startRound(false);
    }

}
