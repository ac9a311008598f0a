/*
 * Empties the listening screen's typed answer, puts the placeholder prompt back in the input view
 * and hides the result icon left by an earlier check.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class ListenClearClickListener implements View.OnClickListener {

    private final PracticeListenActivity activity;

    public ListenClearClickListener(final PracticeListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.typedAnswer = "";
        activity.wordInput.setText(activity.getString(R.string.enter_word_write));
        activity.resultIcon.setVisibility(View.INVISIBLE);
    }
}
