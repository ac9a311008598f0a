/*
 * Once the lesson audio has loaded, starts and at once pauses the activity's player, so later
 * segment seeks can run on it.
 */
package com.dordalia;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final RecognizeActivity activity;

    PreparedListener(RecognizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mediaPlayer.start();
        activity.mediaPlayer.pause();
    }
}
