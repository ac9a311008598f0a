/*
 * Plays an effect sound from a raw resource at half volume through the activity's shared player.
 * The previous player is released first, so only the newest one is held. Exceptions from releasing
 * or creating the player are caught and ignored, and nothing plays once the activity is finishing.
 */
package com.elvetra.libs.practice;

import android.media.MediaPlayer;

class PlayResourceRunnable implements Runnable{
    final ListeningPracticeActivity activity;
    final int resId;
    PlayResourceRunnable(ListeningPracticeActivity activity, int resId){
        this.activity=activity;
        this.resId=resId;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }

        try {
            if (activity.player != null) {
                activity.player.release();
            }
        } catch (Exception e) {
        }


        try {
            activity.player = MediaPlayer.create(activity, resId);
            activity.player.setVolume(0.5f, 0.5f);
            activity.player.start();
        } catch (Exception e) {

        }
    }
}
