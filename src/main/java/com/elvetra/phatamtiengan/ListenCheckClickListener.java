/*
 * Checks the typed answer on the listening screen: a wrong answer plays the fail sound, and a
 * right one plays the word's audio.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class ListenCheckClickListener implements View.OnClickListener {

    private final PracticeListenActivity activity;

    public ListenCheckClickListener(final PracticeListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.checkAnswer()) {
            activity.playFailSound();
        } else {
            activity.currentWord.playAudio(activity, activity.audioHelper);
        }

        // The result panel shows the name, pronunciation and meaning whether the answer was right
        // or wrong.
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.resultName.setText(activity.currentWord.getName());
        activity.resultTrans.setText(activity.getPronunciation());
        activity.resultMean.setText(activity.currentWord.getMean());
    }
}
