package com.elvetra.phatamtiengan;

import android.view.View;

/**
 * Clears the typed answer in the input
 *
 */
class ClearClickListener implements View.OnClickListener
{
    final PracticeReadActivity act;

    /**
     * Constructor of Listener
     *
     * @param act Activity
     */
    ClearClickListener(PracticeReadActivity act)
    {
        this.act = act;
    }

    @Override
    public void onClick(View v)
    {
      // The stored answer and the visible text are reset together so they stay the same.
      act.typedAnswer = "";
      act.wordInput.setText(act.typedAnswer);
    }
}
