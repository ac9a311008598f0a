/*
 * Drives the room countdown by ticking a counter stored on the activity and showing it in
 * countdownText.
 */
package com.elvetra.libs.chat;

import android.os.CountDownTimer;

/**
 * Counts countdownSeconds down each tick and finishes the activity when time runs out.
 */
class ChatCountdownTimer extends CountDownTimer
{
    final RoomChatActivity activity;

    ChatCountdownTimer(RoomChatActivity activity, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Stops ticking once the activity is closing.
        if (this.activity.isFinishing()) {
            cancel();
            return;
        }
        this.activity.countdownSeconds--;
        // At 0 the decrement gives -1, which resets to 9, so the text cycles from 9 down to 0.
        if (this.activity.countdownSeconds < 0) {
            this.activity.countdownSeconds = 9;
        }
        this.activity.countdownText.setText("" + this.activity.countdownSeconds);
        // Nothing here disables the button again, so it stays enabled after the first count of 5
        // or less.
        if (this.activity.countdownSeconds <= 5) {
            this.activity.exitButton.setEnabled(true);
        }
    }

    @Override
    public void onFinish()
    {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.finish();
    }
}
