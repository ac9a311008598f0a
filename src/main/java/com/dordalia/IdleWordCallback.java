/*
 * A completion callback that does nothing, so a recording played from a row chains nowhere.
 */
package com.dordalia;

class IdleWordCallback implements PlaybackCallback {

    final RecognizeActivity activity;

    IdleWordCallback(RecognizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {

    }
}
