package com.elvetra.phatamtiengan;

import android.view.View;

/**
 * Closes the current WRITE practice screen
 *
 */
class WriteExitClickListener implements View.OnClickListener
{
    final PracticeWriteActivity act;

    /**
     * Constructor of Listener
     *
     * @param act Activity
     */
    WriteExitClickListener(PracticeWriteActivity act)
    {
        this.act = act;
    }

    @Override
    public void onClick(View v)
    {
        // finish() closes only the write practice activity and returns to the previous screen.
        act.finish();
    }
}
