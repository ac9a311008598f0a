package com.elvetra.phatamtiengan;

import android.view.KeyEvent;
import android.view.View;

/**
 * Tap on "Enter" key on Input => check current answer regarding to original word
 *
 */
class EnterKeyListener implements View.OnKeyListener
{
    final PracticeReadActivity act;

    /**
     * Constructor of Listener
     *
     * @param act Activity
     */
    EnterKeyListener(PracticeReadActivity act)
    {
        this.act = act;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the key-down event runs the check, so one Enter press checks the answer once and
        // not again on key-up.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
        {
            act.checkAnswer();
            // Consuming Enter keeps it from reaching the input, so no newline is typed.
            return true;
        }
        // Other keys are not consumed, so typing in the input still works.
        return false;
    }
}
