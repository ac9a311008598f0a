/*
 * Closes the whole chat filter screen when the dialog's button is pressed, rather than only
 * dismissing the dialog.
 */
package com.elvetra.libs.chat;

import android.content.DialogInterface;

class EmptyKeyDismissListener implements DialogInterface.OnClickListener {
	final ChatFilterActivity activity;

	EmptyKeyDismissListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
