/*
 * Plays one sound at a time through a single shared MediaPlayer, with play synchronized on the
 * class. play first tries to reuse the existing player with a new data source. If that fails or no
 * player exists, it creates a fresh one, which starts at once. Only a reused player goes through
 * preparePlayer, whose prepared listener starts playback.
 */
package com.elvetra.libs.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class SoundPlayer
{
    /**
     * Also used as the log tag by the player listeners.
     */
    static final String TAG = "m";

    private static MediaPlayer player = null;
    public static synchronized boolean play(Context ctx, String trackPath)
    {
        if(trackPath == null || trackPath.equals("") || ctx == null)
            return false;

        if(player != null)
        {
            try
            {
                // reset returns the player to the idle state that setDataSource needs; any failure
                // releases it, so the create path below starts over.
                player.reset();
                player.setDataSource(trackPath);
            }
            catch(Exception e)
            {
                player.release();
                player = null;
                Logger.logWarning(TAG, "Player " + e.toString());
            }
        }

        if(player == null)
        {
            try
            {
                // create returns the player already prepared, so it only needs starting. It may
                // return null, and play then returns false.
                player = MediaPlayer.create(ctx, Uri.parse(trackPath));
                if(player != null)
                {
                    player.start();
                    return true;
                }
            }
            catch(Exception e)
            {
                // player is null now
                Logger.logWarning(TAG, "Player " + e.toString());
            }
        }

        // Reached with a reused player that holds its new source, or with null after a failed
        // creation, which gives false.
        return preparePlayer(ctx);
    }

    private static boolean preparePlayer(Context ctx)
    {
        if(player != null)
        {
            player.setOnPreparedListener(new PlayerPreparedListener());
            player.setOnErrorListener(new PlayerErrorListener());
            try
            {
                // prepare blocks until the source is ready; the prepared listener set above is
                // what starts playback. A failure is only logged, and true is still returned.
                player.prepare();
            }
            catch(Exception e)
            {
                Logger.logWarning(TAG, "Player prepare error");
            }

            return true;
        }
        return false;
    }
}
