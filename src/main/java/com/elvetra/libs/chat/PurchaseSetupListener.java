package com.elvetra.libs.chat;

import android.util.Log;

import com.purchase.BillingResult;
import com.purchase.OnSetupFinishedListener;

class PurchaseSetupListener implements OnSetupFinishedListener {
	final ChatFilterActivity activity;

	PurchaseSetupListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(BillingResult result) {
		Log.d("ChatFilterActivity", "Setup finished.");

		// On a setup failure the result is shown to the user and no inventory query runs.
		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			activity.showMessage("Problem setting up in-app billing: " + result);
			return;
		}

		// Have we been disposed of in the meantime? If so, quit.
		if (activity.billingHelper == null) {
			return;
		}
		// IAB is fully set up. Now, let's get an inventory of stuff we own.
		Log.d("ChatFilterActivity", "Setup successful. Querying inventory.");
		// The inventory result goes to activity.queryListener, which sets the VIP state.
		activity.billingHelper.queryInventory(activity.queryListener);
	}

}
