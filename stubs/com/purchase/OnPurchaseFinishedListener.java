/*
 * Billing stand-in: called when a purchase flow ends.
 */
package com.purchase;

public interface OnPurchaseFinishedListener
{
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
