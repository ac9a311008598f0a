package com.elvetra.libs.chat;

import android.view.View;

/**
 * Cancels the wait timer and hides the waiting layout; waitTimer must be non-null. Once paired the
 * record button shows while the input is blank, as InputTextWatcher keeps it.
 */
class StopCountdownRunnable implements Runnable {
    final RoomChatActivity activity;

    StopCountdownRunnable(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.waitTimer.cancel();
        activity.waitingLayout.setVisibility(View.GONE);
        activity.recordButton.setVisibility(
                activity.inputView.getText().toString().trim().equals("") ? View.VISIBLE : View.GONE);
    }
}
