/*
 * Positive button of the video delete confirmation. It deletes the entry's local file, tells the
 * adapter to redraw so the row's icon reflects the change, then dismisses the dialog.
 */
package com.elvetra.libs.adapter;

import android.content.DialogInterface;

import com.elvetra.libs.entry.VideoEntry;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final VideoAdapter adapter;
	final VideoEntry entry;

	DeleteConfirmListener(VideoAdapter adapter, VideoEntry entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		entry.deleteFile();
		// the row's button turns back to download
		adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
