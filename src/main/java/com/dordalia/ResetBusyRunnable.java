package com.dordalia;

/**
 * Clears owner.recogBusy. It is posted with a 400 ms delay from RecogActivity.onResult.
 */
class ResetBusyRunnable implements Runnable {
    final RecogActivity owner;

    ResetBusyRunnable(RecogActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.recogBusy = 0;
    }
}
