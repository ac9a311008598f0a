/*
 * Callback behind VideoPlayActivity's handler: any message hides the progress bar unless the
 * activity is finishing; message contents are not read and false is always returned.
 */
package com.elvetra.libs.video;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class VideoPlayMessageHandler implements Handler.Callback {
	final VideoPlayActivity activity;

	VideoPlayMessageHandler(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public boolean handleMessage(Message msg) {
		if(activity.isFinishing()){
			return false;
		}
		activity.progressBar.setVisibility(View.GONE);
		return false;
	}
}
