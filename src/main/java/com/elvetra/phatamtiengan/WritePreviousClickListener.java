/*
 * Steps the writing screen back one word, wrapping below zero to the last entry, saves the index
 * with IndexPrefs and refreshes the display.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.phatamtiengan.data.IndexPrefs;

final class WritePreviousClickListener implements View.OnClickListener {

    private final PracticeWriteActivity activity;

    public WritePreviousClickListener(final PracticeWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentIndex--;
        // With 5 entries, index 0 steps to -1 and is set to 4, the last valid position.
        if (activity.currentIndex < 0) {
            activity.currentIndex = activity.entries.size() - 1;
        }
        IndexPrefs.saveWriteIndex(activity, activity.currentIndex);
        activity.currentEntry = (EntryProWord) activity.entries.get(activity.currentIndex);
        activity.showCurrentEntry();
    }
}
