/*
 * Billing stand-in (Google Play in-app billing is not rebuilt): set-up succeeds, the inventory owns
 * nothing and every purchase ends unpaid.
 */
package com.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BillingHelper
{
    public BillingHelper(Context context, String base64PublicKey)
    {
    }

    public void startSetup(OnSetupFinishedListener listener)
    {
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    public void queryInventory(OnQueryInventoryFinishedListener listener)
    {
        listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."), new Inventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
                                   OnPurchaseFinishedListener listener, String developerPayload)
    {
        listener.onPurchaseFinished(new BillingResult(1, "Purchase not paid."), null);
    }

    /** No purchase flow waits for an activity result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public void dispose()
    {
    }
}
