/*
 * Shows the elapsed recording time in whole seconds while the record button is held.
 */
package com.elvetra.libs.chat;

import android.os.CountDownTimer;

class RecordTimer extends CountDownTimer {
    final RecordTouchListener touchListener;
    /**
     * Set when the timer object is built; for example, 2,700 ms later the text shows 2, because
     * integer division drops the rest.
     */
    long startTime = System.currentTimeMillis();

    RecordTimer(RecordTouchListener touchListener, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.touchListener = touchListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        touchListener.activity.secondText.setText(
                "" + (System.currentTimeMillis() - startTime) / 1000
        );
    }

    @Override
    public void onFinish() {}
}
