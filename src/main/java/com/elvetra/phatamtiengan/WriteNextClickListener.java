/*
 * Advances the writing screen to the next word, wrapping past the end to index 0, saves the index
 * with IndexPrefs and refreshes the display.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.phatamtiengan.data.IndexPrefs;

final class WriteNextClickListener implements View.OnClickListener {

    private final PracticeWriteActivity activity;

    public WriteNextClickListener(final PracticeWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentIndex++;
        // With 5 entries, index 4 steps to 5, which equals the size, so it wraps to 0.
        if (activity.currentIndex == activity.entries.size()) {
            activity.currentIndex = 0;
        }
        IndexPrefs.saveWriteIndex(activity, activity.currentIndex);
        activity.currentEntry = (EntryProWord) activity.entries.get(activity.currentIndex);
        activity.showCurrentEntry();
    }
}
