/*
 * Callback for the exit dialog's Handler; returning false leaves each message to the Handler's own
 * handleMessage.
 */
package com.elvetra.libs.chat;

import android.os.Handler;
import android.os.Message;

class ExitHandlerCallback implements Handler.Callback {
    final ExitRunnable exitRunnable;

    ExitHandlerCallback(ExitRunnable exitRunnable){
        this.exitRunnable = exitRunnable;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
