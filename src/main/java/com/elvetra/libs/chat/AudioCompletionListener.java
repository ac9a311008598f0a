/*
 * Releases a player as soon as its playback completes, so a player from MessageAdapter.playAudio
 * is freed after one play. Any release error is ignored.
 */
package com.elvetra.libs.chat;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final MessageAdapter adapter;

    AudioCompletionListener(MessageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            mp.release();
        } catch (Exception e) {
        }
    }
}
