/*
 * Clears the whole typed pronunciation on the writing screen, restores the placeholder prompt and
 * hides the result icon so an old verdict is not shown.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class WriteClearClickListener implements View.OnClickListener {

    private final PracticeWriteActivity activity;

    public WriteClearClickListener(final PracticeWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.typedText = "";
        activity.wordText.setText(activity.getString(R.string.enter_word_write));
        activity.resultImage.setVisibility(View.INVISIBLE);
    }
}
