/*
 * Ends the session from the user's side: it marks the session over, shows the exit notice,
 * disables sending and recording, and opens the exit message dialog.
 */
package com.elvetra.libs.chat;

import android.os.Handler;
import android.view.View;

import com.elvetra.libs.R;
import com.elvetra.libs.common.MessageDialogs;

class ExitRunnable implements Runnable {
    final RoomChatActivity activity;

    ExitRunnable(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing once the activity is closing, so no dialog opens on a finishing screen.
        if (activity.isFinishing())
            return;
        activity.inSession = false;
        activity.disconnectText.setText(R.string.chat_exit);
        activity.disconnectText.setVisibility(View.VISIBLE);
        activity.sendButton.setEnabled(false);
        activity.recordButton.setEnabled(false);
        MessageDialogs.showMessage(R.string.chat_exit, activity, new Handler(new ExitHandlerCallback(this)));
    }
}
