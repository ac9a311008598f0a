/*
 * Moves the listening screen to the next word, wrapping from the last entry back to the first,
 * stores the new index through IndexPrefs and redraws.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.phatamtiengan.data.IndexPrefs;

final class ListenNextClickListener implements View.OnClickListener {

    private final PracticeListenActivity activity;

    public ListenNextClickListener(final PracticeListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.index++;
        // With 10 entries, index 9 becomes 10, which equals the size, so it wraps to 0.
        if (activity.index == activity.entries.size()) {
            activity.index = 0;
        }
        IndexPrefs.saveListenIndex(activity, activity.index);
        activity.currentWord = (EntryProWord) activity.entries.get(activity.index);
        activity.showCurrentWord();
    }
}
