package com.elvetra.libs.practice;

import android.view.View;

/**
 * Handle event when user click on hint button
 *
 */
class GamePracticeHintClickListener implements View.OnClickListener {

    final GamePracticeActivity activity;

    GamePracticeHintClickListener(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click plays the sound. Once questionState reaches 2 the text is shown, and nothing
        // here hides it again.
        activity.questionState++;

        activity.playSound();

        // Show question text on second click
        if (activity.questionState >= 2) {
            activity.questionText.setVisibility(View.VISIBLE);
        }
    }

}
