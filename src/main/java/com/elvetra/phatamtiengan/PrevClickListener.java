package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.phatamtiengan.data.IndexPrefs;

/**
 * Moves to the previous word (wrapping to the last one)
 *
 */
class PrevClickListener implements View.OnClickListener
{
    final PracticeReadActivity act;

    /**
     * Constructor of Listener
     *
     * @param act Activity
     */
    PrevClickListener(PracticeReadActivity act)
    {
        this.act = act;
    }

    @Override
    public void onClick(View v)
    {
      act.index--;
      // Going back from the first word wraps to the last one. Example: with 5 entries, index 0
      // becomes 4.
      if (act.index < 0) act.index = act.entries.size() - 1;
      // The index is saved before the word is shown, so reopening the practice resumes at this
      // word.
      IndexPrefs.saveReadIndex(act, act.index);

      act.currentWord = (EntryProWord) act.entries.get(act.index);
      act.showCurrentWord();
    }
}
