/*
 * Replay button handler: each tap asks the listening screen to play its sound again; the listener
 * keeps no state of its own.
 */
package com.elvetra.libs.practice;

import android.view.View;

/**
 * Handle click event on the replay button
 *
 */
class ListeningReplayClickListener implements View.OnClickListener {

    final ListeningPracticeActivity activity;

    ListeningReplayClickListener(ListeningPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playSound();
    }

}
