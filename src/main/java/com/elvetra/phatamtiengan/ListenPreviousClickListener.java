/*
 * Moves the listening screen to the previous word, wrapping from the first entry to the last,
 * saves the index through IndexPrefs and redraws.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.phatamtiengan.data.IndexPrefs;

final class ListenPreviousClickListener implements View.OnClickListener {

    private final PracticeListenActivity activity;

    public ListenPreviousClickListener(final PracticeListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.index--;
        // From index 0 with 10 entries, the index becomes -1 and is reset to 9.
        if (activity.index < 0) {
            activity.index = activity.entries.size() - 1;
        }
        IndexPrefs.saveListenIndex(activity, activity.index);
        activity.currentWord = (EntryProWord) activity.entries.get(activity.index);
        activity.showCurrentWord();
    }
}
