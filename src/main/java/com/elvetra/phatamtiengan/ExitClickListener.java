package com.elvetra.phatamtiengan;

import android.view.View;

/**
 * Closes the current read practice screen
 *
 */
class ExitClickListener implements View.OnClickListener
{
    /**
     * The screen this listener closes; it is held for the listener's lifetime.
     */
    final PracticeReadActivity act;

    /**
     * Constructor of Listener
     *
     * @param act Activity
     */
    ExitClickListener(PracticeReadActivity act)
    {
        this.act = act;
    }

    @Override
    public void onClick(View v)
    {
        // finish() closes only this activity, so the user goes back to the previous screen in the
        // back stack.
        act.finish();
    }
}
