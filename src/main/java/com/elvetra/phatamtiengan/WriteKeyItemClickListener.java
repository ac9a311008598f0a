/*
 * Handles taps on the writing screen's key grid: it plays the key's sound when the key has one,
 * hides the old verdict and appends the key label to the typed text.
 */
package com.elvetra.phatamtiengan;

import android.view.View;
import android.widget.AdapterView;

final class WriteKeyItemClickListener implements AdapterView.OnItemClickListener {

    private final PracticeWriteActivity activity;

    public WriteKeyItemClickListener(final PracticeWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only keys from the fourth one on play a sound
        int keySoundIndex = position - 2;
        if (keySoundIndex > 0) {
            // keySounds is offset by two from the grid: position 4 plays keySounds[2].
            activity.playSound("mp3/" + activity.keySounds[keySoundIndex]);
        }
        activity.resultImage.setVisibility(View.INVISIBLE);
        activity.typedText += activity.keyLabels[position];
        activity.wordText.setText(activity.typedText);
    }
}
