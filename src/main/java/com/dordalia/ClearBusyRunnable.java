/*
 * Sets recogBusy back to 0, so playWord, playRecordingAt and startRecognize accept requests again.
 */
package com.dordalia;

class ClearBusyRunnable implements Runnable {
    final RecognizeActivity activity;

    ClearBusyRunnable(RecognizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recogBusy = 0;
    }
}
