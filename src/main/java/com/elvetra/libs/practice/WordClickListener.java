/*
 * Click handler for the results list of wrong words. It looks up the tapped row's entry in the
 * activity's wordAdapter and passes its word to AppUtils.speakWord. showResults creates the
 * adapter before it makes the list visible.
 */
package com.elvetra.libs.practice;

import android.view.View;
import android.widget.AdapterView;

import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.entry.WordEntryPractice;

class WordClickListener implements  AdapterView.OnItemClickListener{
    final ListeningPracticeActivity activity;
    WordClickListener(ListeningPracticeActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        WordEntryPractice entry=(WordEntryPractice)activity.wordAdapter.getItem(position);
        AppUtils.speakWord(entry.getWord(), activity);
    }
}
