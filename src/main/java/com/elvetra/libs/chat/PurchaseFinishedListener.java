/*
 * Handles the outcome of an in-app purchase started from the chat filter screen. It ignores the
 * result once billingHelper is null and reports failures and failed payload checks. For the
 * chat_inapp SKU, it marks the user as VIP and tells the activity that purchases changed.
 */
package com.elvetra.libs.chat;

import android.util.Log;

import com.purchase.BillingResult;
import com.purchase.OnPurchaseFinishedListener;
import com.purchase.Purchase;
import com.elvetra.libs.settings.AppPrefs;

class PurchaseFinishedListener implements OnPurchaseFinishedListener {
	final ChatFilterActivity activity;

	PurchaseFinishedListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		Log.d("ChatFilterActivity", "Purchase finished: " + result + ", purchase: " + purchase);

		// if we were disposed of in the meantime, quit.
		if (activity.billingHelper == null) {
			return;
		}

		if (result.isFailure()) {
			// A failure with response -1005 returns without any message; every other failure is
			// shown to the user.
			if (result.getResponse() != -1005) {
				// Handle an error
				activity.showMessage("Error purchasing: " + result);
			}
			return;
		} else if (!activity.verifyDeveloperPayload(purchase)) {
			activity.showMessage("Error purchasing. Authenticity verification failed.");
			return;
		}

		if (purchase.getSku().equals("chat_inapp")) {
			// bought the premium upgrade!
			activity.showMessage("Thank you for upgrading to VIP user!");
			AppPrefs.setVipUser(activity);
			activity.onPurchasesChanged();
		}
	}

}
