/*
 * Appends one message to the activity's shared list and refreshes the adapter. The notification
 * sound plays only when the message is not the user's own.
 */
package com.elvetra.libs.chat;

class AddMessageRunnable implements Runnable {
    final RoomChatActivity activity;
    final ChatMessage message;

    AddMessageRunnable(RoomChatActivity activity, ChatMessage message){
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        this.activity.messageList.add(this.message);
        this.activity.chatAdapter.notifyDataSetChanged();
        if (!this.message.mine)
            this.activity.playNotificationSound();
    }
}
