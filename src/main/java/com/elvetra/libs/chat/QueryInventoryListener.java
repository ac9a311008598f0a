package com.elvetra.libs.chat;

import android.util.Log;

import com.purchase.BillingResult;
import com.purchase.Inventory;
import com.purchase.OnQueryInventoryFinishedListener;
import com.purchase.Purchase;
import com.elvetra.libs.settings.AppPrefs;

/**
 * Marks the user as VIP when the queried inventory holds a valid "chat_inapp" purchase.
 */
class QueryInventoryListener implements OnQueryInventoryFinishedListener {
	final ChatFilterActivity activity;

	QueryInventoryListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
		Log.d("ChatFilterActivity", "Query inventory finished.");

		// Have we been disposed of in the meantime? If so, quit.
		if (activity.billingHelper == null) {
			return;
		}

		// Is it a failure?
		if (result.isFailure()) {
			activity.showMessage("Failed to query inventory: " + result);
			return;
		}

		Log.d("ChatFilterActivity", "Query inventory was successful.");

		// Do we have the premium upgrade?
		Purchase premiumPurchase = inventory.getPurchase("chat_inapp");
		// A purchase counts only if it exists and passes verifyDeveloperPayload.
		boolean isVip = (premiumPurchase != null && activity
				.verifyDeveloperPayload(premiumPurchase));
		Log.d("ChatFilterActivity", "User is " + (isVip ? "PREMIUM" : "NOT PREMIUM"));
		// VIP is only set here, never cleared, so a missing purchase leaves a stored VIP flag
		// unchanged.
		if (isVip) AppPrefs.setVipUser(activity);

		// Runs after every successful query, VIP or not.
		activity.onPurchasesChanged();

		Log.d("ChatFilterActivity", "Initial inventory query finished; enabling main UI.");
	}
}
