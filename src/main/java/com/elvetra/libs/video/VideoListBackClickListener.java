/*
 * Back button handler; closes the list through finish, so the zoom transition applies.
 */
package com.elvetra.libs.video;

import android.view.View;

class VideoListBackClickListener implements View.OnClickListener {
	final VideoListActivity activity;

	VideoListBackClickListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
