/*
 * OK handler of the list's no-network dialog: dismisses it and closes the list screen with the
 * zoom transition.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

class VideoListDialogClickListener implements DialogInterface.OnClickListener {
	final VideoListActivity activity;

	VideoListDialogClickListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
