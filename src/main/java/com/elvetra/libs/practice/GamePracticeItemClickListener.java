/*
 * Copies the word of a tapped answer-list row: the row position indexes the activity's adapter,
 * its item is cast to WordEntryPractice, and that word is passed with the activity to
 * AppUtils.copyWord.
 */
package com.elvetra.libs.practice;

import android.view.View;
import android.widget.AdapterView;

import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.entry.WordEntryPractice;

/**
 * Handle event when item is selected on answer list
 *
 */
class GamePracticeItemClickListener implements AdapterView.OnItemClickListener {

    final GamePracticeActivity activity;

    GamePracticeItemClickListener(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // Get clicked word
        WordEntryPractice curEntry = (WordEntryPractice) activity.adapter.getItem(pos);

        // Copy word
        AppUtils.copyWord(curEntry.getWord(), activity);
    }

}
