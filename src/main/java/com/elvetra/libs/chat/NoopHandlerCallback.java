/*
 * Handler callback that handles nothing: returning false hands each message on to the Handler's
 * own handleMessage.
 */
package com.elvetra.libs.chat;

import android.os.Handler;
import android.os.Message;

class NoopHandlerCallback implements Handler.Callback {
    final RoomChatActivity activity;

    NoopHandlerCallback(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
