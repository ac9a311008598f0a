/*
 * Handles the dialog button that ends the chat from the user's side: it marks the session over,
 * shows the user-disconnect notice and disables sending and recording.
 */
package com.elvetra.libs.chat;

import android.content.DialogInterface;
import android.view.View;

import com.elvetra.libs.R;

class ChatDisconnectDialogListener implements DialogInterface.OnClickListener {
    final RoomChatActivity activity;

    ChatDisconnectDialogListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With inSession false, the next SocketListener.onConnect registers anew instead of
        // reconnecting.
        activity.inSession = false;
        activity.disconnectText.setText(R.string.chat_user_disconnect);
        activity.disconnectText.setVisibility(View.VISIBLE);
        activity.sendButton.setEnabled(false);
        activity.recordButton.setEnabled(false);
        dialog.dismiss();
    }
}
