/*
 * Dismisses the upgrade dialog when its confirm button is pressed and then starts the purchase
 * flow through the filter activity.
 */
package com.elvetra.libs.chat;

import android.content.DialogInterface;

class UpgradeOkListener implements DialogInterface.OnClickListener {
	final ChatFilterActivity activity;

	UpgradeOkListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.launchPurchase();
	}

}
