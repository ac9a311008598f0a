/*
 * Dialog button handler that closes the dialog and then finishes the activity, leaving the chat
 * screen.
 */
package com.elvetra.libs.chat;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final RoomChatActivity activity;

    CloseDialogListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
