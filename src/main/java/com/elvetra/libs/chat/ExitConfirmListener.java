/*
 * Dialog button handler that dismisses the dialog and then finishes the activity to leave the
 * chat.
 */
package com.elvetra.libs.chat;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final RoomChatActivity activity;

    ExitConfirmListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
