/*
 * Cancel button for the delete confirmation; it only dismisses the dialog and leaves the file and
 * the list unchanged.
 */
package com.elvetra.libs.adapter;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final VideoAdapter adapter;

	DismissListener(VideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
