/*
 * Dialog button handler that only dismisses the dialog, leaving the activity and session state as
 * they were.
 */
package com.elvetra.libs.chat;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final RoomChatActivity activity;

    DismissDialogListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
