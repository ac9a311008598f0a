package com.elvetra.libs.practice;

import android.os.Handler;
import android.os.Message;

/**
 * Play sound once it is loaded (work on listen mode only)
 *
 */
class GamePracticeSoundReadyCallback implements Handler.Callback {

    final GamePracticeActivity activity;

    GamePracticeSoundReadyCallback(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage (Message msg) {
        // Check existing
        if (activity.isFinishing()) {
            return false;
        }

        // Play sound on listen mode
        if (activity.mode == 1) {
            // Only mode 1 replays the sound; other modes do nothing with the message.
            activity.playSound();
        }

        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }

}
