package com.elvetra.libs.chat;

import android.view.View;

/**
 * Restores the connected state: hides the notice and re-enables recording.
 */
class ConnectedStateRunnable implements Runnable {
    final RoomChatActivity activity;

    ConnectedStateRunnable(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inSession = true;
        activity.disconnectText.setVisibility(View.GONE);
        // Send is enabled only for non-blank input; inSession is already true here.
        activity.sendButton.setEnabled(
                !activity.inputView.getText().toString().trim().equals("") && activity.inSession
        );
        activity.recordButton.setEnabled(true);
    }
}
