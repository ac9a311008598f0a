/*
 * Wraps a caller's PlaybackCallback. When recorded playback ends, it sets the music stream back to
 * the owner's savedVolume and then forwards onDone to the wrapped callback, if there is one.
 */
package com.dordalia;

import android.media.AudioManager;

class VolumeRestoreListener implements PlaybackCallback {
    final RecogActivity owner;
    final PlaybackCallback callback;

    VolumeRestoreListener(RecogActivity activity, PlaybackCallback playbackCallback) {
        owner = activity;
        callback = playbackCallback;
    }

    @Override
    public void onDone() {
        owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, owner.savedVolume, 0);
        if (callback != null) {
            callback.onDone();
        }
    }
}
