/*
 * Saves the finished chat as one history entry: the message list as Gson JSON, the partner's name
 * and language, and the save time.
 */
package com.elvetra.libs.chat;

import com.google.gson.Gson;
import com.elvetra.libs.db.ChatHistorySaver;

import java.text.SimpleDateFormat;
import java.util.Date;

class SaveChatHistoryTask implements Runnable {
    final RoomChatActivity activity;

    SaveChatHistoryTask(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Lists of two messages or fewer are not saved.
        if (activity.messageList == null || activity.messageList.size() <= 2) return;
        String messages = new Gson().toJson(activity.messageList);
        // The stamp is the save time, formatted as day/month/year with 24-hour time, not the time
        // of any message.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String formattedDate = formatter.format(new Date(System.currentTimeMillis()));
        new ChatHistorySaver(activity).saveHistory(
                activity.chatSession.getPartnerProfile().profile_name,
                activity.chatSession.getPartnerProfile().profile_language,
                formattedDate,
                messages
        );
    }
}
