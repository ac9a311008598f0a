package com.elvetra.libs.chat;

import android.os.CountDownTimer;

/**
 * Counts retryCount down each tick and finishes the activity when time runs out.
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
        // Stops ticking once the activity is finishing.
        if (this.activity.isFinishing()) {
            cancel();
            return;
        }
        this.activity.retryCount--;
        // Below zero the count wraps back to 9, so the display cycles 9 to 0.
        if (this.activity.retryCount < 0) {
            this.activity.retryCount = 9;
        }
        this.activity.countdownText.setText("" + this.activity.retryCount);
        // The exit button unlocks once the count reaches 5 or less.
        if (this.activity.retryCount <= 5) {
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
