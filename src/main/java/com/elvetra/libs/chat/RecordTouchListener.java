/*
 * Implements press-to-record. Pressing the record button starts a VoiceRecorder and an
 * elapsed-time RecordTimer. Releasing stops both, then sends the file and lists it as the user's
 * own audio message.
 */
package com.elvetra.libs.chat;

import android.view.MotionEvent;
import android.view.View;

import com.elvetra.libs.R;

class RecordTouchListener implements View.OnTouchListener {
    final RoomChatActivity activity;

    RecordTouchListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.findViewById(R.id.ln_recording).setVisibility(View.VISIBLE);
                // The counter gives each press its own file name within the session; for example,
                // session id abc with counter 3 gives abc_3.
                activity.messageCounter++;
                activity.voiceRecorder = new VoiceRecorder(
                        activity,
                        activity.chatSession.getSessionId() + "_" + activity.messageCounter
                );
                activity.voiceRecorder.startRecording();
                // Integer.MAX_VALUE milliseconds is about 24 days, so in practice the timer runs
                // until UP or CANCEL cancels it.
                activity.waitTimer = new RecordTimer(this, Integer.MAX_VALUE, 1000);
                activity.waitTimer.start();
                break;
            // A gesture taken over by a parent (CANCEL) ends the recording as UP does, without
            // sending it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release with no recorder ever created is ignored.
                if (activity.voiceRecorder != null) {
                    activity.findViewById(R.id.ln_recording).setVisibility(View.GONE);
                    activity.waitTimer.cancel();
                    String recordedPath = activity.voiceRecorder.stopRecording();
                    // A failed recording gives the empty path and is neither sent nor listed.
                    if (event.getAction() == MotionEvent.ACTION_UP && !recordedPath.equals("")) {
                        activity.sendFile(recordedPath);
                        activity.addMessage(new ChatMessage(
                                "You", recordedPath, true,
                                System.currentTimeMillis(), 2
                        ));
                    }
                }
                break;
        }
        // Returning true claims the whole gesture, so this view keeps receiving the later UP or
        // CANCEL events.
        return true;
    }
}
