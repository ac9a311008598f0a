package com.elvetra.libs.practice;

import android.view.View;

/**
 * Handle click event on the hide button
 *
 */
class ListeningHideClickListener implements View.OnClickListener {

    final ListeningPracticeActivity activity;

    ListeningHideClickListener(ListeningPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts a round with false; the show button passes true instead.
        activity.startRound(false);
    }

}
