/*
 * Finishes the practice activity on any message from its handler; returning false lets the Handler
 * still run its own handleMessage.
 */
package com.elvetra.libs.practice;

import android.os.Handler;
import android.os.Message;

/**
 * Finish activity
 *
 */
class GamePracticeFinishCallback implements Handler.Callback {

    final GamePracticeActivity activity;

    GamePracticeFinishCallback(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.finish();
        return false;
    }

}
