/*
 * View click handler that closes the video screen by finishing its activity.
 */
package com.elvetra.libs.video;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	FinishClickListener(VideoPlayActivity videoPlayActivity) {
		super();
		activity = videoPlayActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
