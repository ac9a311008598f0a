package com.elvetra.libs.practice;

import android.view.View;

/**
 * Handle click event on the show button
 *
 */
class ListeningShowClickListener implements View.OnClickListener {

    final ListeningPracticeActivity activity;

    ListeningShowClickListener(ListeningPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts a round with true; the hide button passes false instead.
        activity.startRound(true);
    }

}
