/*
 * Checks the writing answer: isAnswerCorrect sets the result icon, then a wrong answer plays the
 * fail sound and a right one plays the word's audio.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class WriteCheckClickListener implements View.OnClickListener {

    private final PracticeWriteActivity activity;

    public WriteCheckClickListener(final PracticeWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isAnswerCorrect()) {
            activity.playFailSound();
        } else {
            activity.currentEntry.playAudio(activity, activity.audioHelper);
        }

        // The stored pronunciation and the meaning are revealed in both cases.
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.resultTransText.setText(activity.getProWithoutBrackets());
        activity.resultMeanText.setText(activity.currentEntry.getMean());
    }
}
