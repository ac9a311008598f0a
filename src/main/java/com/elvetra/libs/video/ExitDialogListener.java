/*
 * Dialog button handler that closes the dialog and then finishes the video activity.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final VideoPlayActivity activity;

	ExitDialogListener(VideoPlayActivity videoPlayActivity) {
		super();
		activity = videoPlayActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the activity is finished.
		dialog.dismiss();
		activity.finish();
	}
}
