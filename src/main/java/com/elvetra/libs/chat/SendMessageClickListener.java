/*
 * Sends the typed text to the server as a code 120 conversation message for the current session.
 */
package com.elvetra.libs.chat;

import android.view.View;

import com.elvetra.libs.chat.message.ClientConversation;
import com.elvetra.libs.chat.message.MessageServer;

class SendMessageClickListener implements View.OnClickListener {
    final RoomChatActivity activity;

    SendMessageClickListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is read before the input is cleared; clearing first would send an empty
        // message.
        ClientConversation data = new ClientConversation(
                activity.chatSession.getSessionId(),
                activity.inputView.getText().toString()
        );
        activity.inputView.getEditableText().clear();
        // Without a socket the cleared text is not sent anywhere.
        if (activity.socket != null) {
            MessageServer ms = new MessageServer(120, data);
            activity.socket.send(ms.toJsonString());
        }
    }
}
