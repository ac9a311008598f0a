/*
 * Prepared callback for the video player that hides the loading spinner once the media is ready.
 */
package com.elvetra.libs.video;

import android.media.MediaPlayer;
import android.view.View;

import com.elvetra.libs.R;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayActivity activity;

	VideoPreparedListener(VideoPlayActivity videoPlayActivity) {
		super();
		activity = videoPlayActivity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The spinner is looked up on each call, not cached, and GONE also frees its layout space.
		activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}
}
