/*
 * Confirm-button handler for the delete dialog: it removes the entry's local file, refreshes the
 * download icon, then closes the dialog.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final VideoPlayActivity activity;

	DeleteConfirmListener(VideoPlayActivity videoPlayActivity) {
		super();
		activity = videoPlayActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Delete!!!
		activity.entry.deleteFile();
		// The icon is refreshed right after the delete so it shows that no local file remains.
		activity.updateDownloadIcon();

		dialog.dismiss();
	}
}
