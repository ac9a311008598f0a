/*
 * Confirm-button handler for the download dialog: it closes the dialog and starts the download
 * screen for the entry. The source address goes under "url" and "url2" and the target file path
 * under "des".
 */
package com.elvetra.libs.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.elvetra.libs.common.ActivityDownloadLibs;
import com.elvetra.libs.entry.VideoEntry;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Used both to build the explicit Intent and to start the activity.
	 */
	final Context context;
	final VideoEntry entry;

	DownloadConfirmListener(Context context, VideoEntry entry) {
		super();
		this.context = context;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final Intent intent = new Intent(context, ActivityDownloadLibs.class);
		intent.putExtra("url", entry.getUrl_low());
		intent.putExtra("url2", entry.getUrl_low());
		intent.putExtra("des", entry.getFile_path());
		context.startActivity(intent);
	}
}
