/*
 * OK handler of the player's missing-file dialog: dismisses it and closes VideoPlayActivity.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

class VideoPlayDialogClickListener implements DialogInterface.OnClickListener {
	final VideoPlayActivity activity;

	VideoPlayDialogClickListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
