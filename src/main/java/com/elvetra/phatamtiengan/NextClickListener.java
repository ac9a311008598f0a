package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.phatamtiengan.data.IndexPrefs;

/**
 * Moves to the next word (wrapping to the first one)
 *
 */
class NextClickListener implements View.OnClickListener
{
    final PracticeReadActivity act;

    /**
     * Constructor of Listener
     *
     * @param act Activity
     */
    NextClickListener(PracticeReadActivity act)
    {
        this.act = act;
    }

    @Override
    public void onClick(View v)
    {
      act.index++;
      // Going forward past the last word wraps to the first one. Example: with 5 entries, index 4
      // becomes 5 and then 0.
      if (act.index == act.entries.size()) act.index = 0;
      // The index is saved before the word is shown, so reopening the practice resumes at this
      // word.
      IndexPrefs.saveReadIndex(act,act.index);

      act.currentWord = (EntryProWord) act.entries.get(act.index);
      act.showCurrentWord();
    }
}
