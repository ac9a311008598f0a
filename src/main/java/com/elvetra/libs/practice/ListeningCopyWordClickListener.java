/*
 * Copies the word of the current listening question through AppUtils.copyWord; when the activity
 * reports no current entry, the click does nothing, so no word is read from a missing entry.
 */
package com.elvetra.libs.practice;

import android.view.View;

import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.entry.WordEntryPractice;

/**
 * Handle click event when copy word
 *
 */
class ListeningCopyWordClickListener implements View.OnClickListener {

    final ListeningPracticeActivity activity;

    ListeningCopyWordClickListener(ListeningPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Get current question
        WordEntryPractice currentEntry = activity.currentEntry();
        if (currentEntry == null) {
            return;
        }

        // Copy question word
        AppUtils.copyWord(currentEntry.getWord(), activity);
    }

}
