/*
 * Removes the last character from the writing screen's typed text, for example "ab" becomes "a",
 * and hides the result icon.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class WriteDeleteClickListener implements View.OnClickListener {

    private final PracticeWriteActivity activity;

    public WriteDeleteClickListener(final PracticeWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.typedText.equals("")) {
            activity.typedText = activity.typedText.substring(0, activity.typedText.length() - 1);
            activity.wordText.setText(activity.typedText);
        }
        // This is tested after the deletion, so an answer emptied by it, or one already empty,
        // shows the placeholder prompt.
        if (activity.typedText.equals("")) {
            activity.wordText.setText(activity.getString(R.string.enter_word_write));
        }
        activity.resultImage.setVisibility(View.INVISIBLE);
    }
}
