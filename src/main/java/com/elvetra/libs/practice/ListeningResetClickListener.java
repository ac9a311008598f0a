package com.elvetra.libs.practice;

import android.view.View;

/**
 * Handle click event on reset button
 *
 */
class ListeningResetClickListener implements View.OnClickListener {

    final ListeningPracticeActivity activity;

    ListeningResetClickListener(ListeningPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Despite the button's name, this only calls playSound on the activity.
        activity.playSound();
    }

}
