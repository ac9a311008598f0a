package com.elvetra.libs.practice;

import android.os.Handler;
import android.os.Message;

/**
 * Play sound after message (work on listen mode only)
 *
 */
class GamePracticeMessageCallback implements Handler.Callback {

    final GamePracticeActivity activity;

    GamePracticeMessageCallback(GamePracticeActivity activity) {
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
