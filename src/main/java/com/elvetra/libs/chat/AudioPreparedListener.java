/*
 * Starts playback once the player reports it is prepared. If start throws, the exception is
 * ignored and nothing plays.
 */
package com.elvetra.libs.chat;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final MessageAdapter adapter;

    AudioPreparedListener(MessageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
        } catch (Exception e) {
        }
    }
}
