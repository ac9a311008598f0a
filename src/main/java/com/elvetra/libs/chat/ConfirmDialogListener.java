/*
 * Dialog button handler for retrying the connection: it calls the activity's reconnect first, then
 * dismisses the dialog.
 */
package com.elvetra.libs.chat;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final RoomChatActivity activity;

    ConfirmDialogListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.reconnect();
        dialog.dismiss();
    }
}
