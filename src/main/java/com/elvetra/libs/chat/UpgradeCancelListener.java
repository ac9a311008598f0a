/*
 * Dismisses the upgrade dialog when its cancel button is pressed, leaving the filter screen open
 * and starting no purchase.
 */
package com.elvetra.libs.chat;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnClickListener {
	final ChatFilterActivity activity;

	UpgradeCancelListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
