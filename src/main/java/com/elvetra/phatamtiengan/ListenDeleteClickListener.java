/*
 * Drops the last typed character on the listening screen, for example "cat" becomes "ca", and
 * hides the result icon.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class ListenDeleteClickListener implements View.OnClickListener {

    private final PracticeListenActivity activity;

    public ListenDeleteClickListener(final PracticeListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.typedAnswer.equals("")) {
            activity.typedAnswer = activity.typedAnswer.substring(0, activity.typedAnswer.length() - 1);
            activity.wordInput.setText(activity.typedAnswer);
        }
        // This is checked after the deletion, so removing the last character, or pressing on an
        // empty answer, shows the placeholder prompt.
        if (activity.typedAnswer.equals("")) {
            activity.wordInput.setText(activity.getString(R.string.enter_word_write));
        }
        activity.resultIcon.setVisibility(View.INVISIBLE);
    }
}
