package com.elvetra.libs.practice;

import android.view.View;

import com.elvetra.libs.R;

/**
 * Handle text to speech play button
 *
 */
class ListeningPlayClickListener implements View.OnClickListener {

    final ListeningPracticeActivity activity;

    ListeningPlayClickListener(ListeningPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks while answering
        if (activity.answering) {
            // While an answer is being handled, neither the touch sound nor the keyboard plays.
            return;
        }

        // Play touch sound
        activity.playResource(R.raw.touch, 0);

        // Play keyboard
        activity.answerContainer.play();
    }

}
