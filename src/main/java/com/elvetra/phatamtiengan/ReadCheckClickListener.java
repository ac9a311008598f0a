package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.common.AppUtils;

/**
 * Checks the typed answer, plays the word's audio when it is right (else the fail sound)
 * and shows the original word with its meaning.
 *
 */
class ReadCheckClickListener implements View.OnClickListener
{
    final PracticeReadActivity act;

    /**
     * Constructor of Listener
     *
     * @param act Activity
     */
    ReadCheckClickListener(PracticeReadActivity act)
    {
        this.act = act;
    }

    @Override
    public void onClick(View v)
    {
        // The answer is checked first, and the sound played depends on whether it was right.
        if (!act.checkAnswer())
        {
            act.playFailSound();
        }
        else
        {
            //=============================
            // pronounce word's audio
            //=============================
            act.currentWord.playAudio(act, act.audioHelper);
        }

        // The keyboard is hidden so it does not cover the result panel.
        AppUtils.hideKeyboard(act, act.wordInput);

        // The result panel is shown whether the answer was right or wrong.
        act.resultLayout.setVisibility(View.VISIBLE);
        act.resultName.setText(act.currentWord.getName());
        act.resultMean.setText(act.currentWord.getMean());
    }
}
