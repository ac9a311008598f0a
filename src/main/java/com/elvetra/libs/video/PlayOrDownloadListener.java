/*
 * Click handler for the download/delete toggle: if a local file exists it asks to delete it,
 * otherwise it asks to download the entry.
 */
package com.elvetra.libs.video;

import android.view.View;

class PlayOrDownloadListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	PlayOrDownloadListener(VideoPlayActivity videoPlayActivity) {
		super();
		activity = videoPlayActivity;
	}

	@Override
	public void onClick(View v) {
		// With no entry loaded there is nothing to download or delete, so the click is ignored.
		if (activity.entry == null) {
			return;
		}
		if (activity.entry.isFileExist()) {
			activity.showDeleteConfirm();
		} else {
			VideoPlayActivity.showDownloadConfirm(activity, activity.entry);
		}
	}
}
