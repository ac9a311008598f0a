/*
 * Starts playback as soon as the media player finishes preparing, then logs the start.
 */
package com.elvetra.libs.common;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
    @Override
    public void onPrepared(MediaPlayer mediaPlayer)
    {
        mediaPlayer.start();
        Logger.logInfo(SoundPlayer.TAG, "Play OK");
    }
}
