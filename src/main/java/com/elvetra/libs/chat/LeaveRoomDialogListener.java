/*
 * Leaves the room: it notifies the server if a socket exists, then dismisses the dialog and
 * finishes the activity.
 */
package com.elvetra.libs.chat;

import android.content.DialogInterface;

import com.elvetra.libs.chat.message.MessageServer;
import com.elvetra.libs.chat.message.Other;

class LeaveRoomDialogListener implements DialogInterface.OnClickListener {

    final RoomChatActivity activity;

    LeaveRoomDialogListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // With no socket the code 125 message is skipped, yet the activity still finishes.
        if (activity.socket != null) {
            MessageServer ms = new MessageServer(125, new Other());
            activity.socket.send(ms.toJsonString());
        }
        dialog.dismiss();
        activity.finish();
    }
}
