/*
 * Broadcast receiver that pauses the activity's video when a broadcast it is registered for
 * arrives, unless the activity is finishing.
 */
package com.elvetra.libs.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PauseOnReceiveReceiver extends BroadcastReceiver {

	final VideoPlayActivity activity;

	PauseOnReceiveReceiver(VideoPlayActivity videoPlayActivity) {
		super();
		activity = videoPlayActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.isFinishing()) {
			return;
		}

		// videoView may still be null at this point, and only a playing video is paused.
		if (activity.videoView != null && activity.videoView.isPlaying()) {
			activity.videoView.pause();
		}
	}
}
