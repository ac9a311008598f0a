/*
 * Dialog button handler that closes its dialog and does nothing else.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final VideoPlayActivity activity;

	DismissDialogListener(VideoPlayActivity videoPlayActivity) {
		super();
		activity = videoPlayActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
