/*
 * Finishes the listening activity on any message from its handler; returning false leaves the
 * Handler free to run its own handleMessage too.
 */
package com.elvetra.libs.practice;

import android.os.Handler;
import android.os.Message;

/**
 * Callback when finish activity
 *
 */
class ListeningFinishCallback implements Handler.Callback {

    final ListeningPracticeActivity activity;

    ListeningFinishCallback(ListeningPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage (Message msg) {
        activity.finish();
        return false;
    }

}
