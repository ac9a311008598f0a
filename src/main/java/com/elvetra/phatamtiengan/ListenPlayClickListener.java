/*
 * Replays the current word's audio through the activity's shared audio helper, without touching
 * the typed answer or the result views.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class ListenPlayClickListener implements View.OnClickListener {

    private final PracticeListenActivity activity;

    public ListenPlayClickListener(final PracticeListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentWord.playAudio(activity, activity.audioHelper);
    }
}
