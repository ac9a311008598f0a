/*
 * Restores the connected state: the session is marked live, the disconnect notice is hidden and
 * recording is enabled.
 */
package com.elvetra.libs.chat;

import android.view.View;

class ConnectedStateRetryRunnable implements Runnable {
    final RoomChatActivity activity;

    ConnectedStateRetryRunnable(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inSession = true;
        activity.disconnectText.setVisibility(View.GONE);
        // inSession was just set true, so only the input decides; whitespace-only text trims to
        // empty and keeps Send off.
        activity.sendButton.setEnabled(
                !activity.inputView.getText().toString().trim().equals("") && activity.inSession
        );
        activity.recordButton.setEnabled(true);
    }
}
