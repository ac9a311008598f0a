/*
 * Media player error callback that logs a warning and returns false, telling the player the error
 * was not handled.
 */
package com.elvetra.libs.common;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener
{
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
        Logger.logWarning(SoundPlayer.TAG, "Player error");
        return false;
    }
}
