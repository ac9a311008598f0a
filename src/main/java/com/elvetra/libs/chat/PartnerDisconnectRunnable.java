package com.elvetra.libs.chat;

import android.view.View;

import com.elvetra.libs.R;

/**
 * Shows the partner-left notice and disables send and record. Clearing inSession makes the next
 * onConnect register anew.
 */
class PartnerDisconnectRunnable implements Runnable {
    final RoomChatActivity activity;

    PartnerDisconnectRunnable(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.disconnectText.setText(R.string.chat_partner_disconnect);
        activity.inSession = false;
        activity.disconnectText.setVisibility(View.VISIBLE);
        activity.sendButton.setEnabled(false);
        activity.recordButton.setEnabled(false);
    }
}
