/*
 * Appends the tapped key's text to the listening screen's typed answer and, for keys past the
 * first three, plays that key's sound asset first.
 */
package com.elvetra.phatamtiengan;

import android.view.View;
import android.widget.AdapterView;

final class ListenItemClickListener implements AdapterView.OnItemClickListener {

    private final PracticeListenActivity activity;

    public ListenItemClickListener(final PracticeListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Only keys from the fourth one on play a sound
        int keySoundIndex = position - 2;
        if (keySoundIndex > 0) {
            // Sounds are indexed two behind the key position: tapping position 3 plays
            // keySounds[1], and position 5 plays keySounds[3].
            activity.playAsset("mp3/" + activity.keySounds[keySoundIndex]);
        }

        activity.resultIcon.setVisibility(View.INVISIBLE);
        activity.typedAnswer += activity.keys[position];
        activity.wordInput.setText(activity.typedAnswer);
    }
}
