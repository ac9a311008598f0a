/*
 * Billing stand-in: called when the inventory query ends.
 */
package com.purchase;

public interface OnQueryInventoryFinishedListener
{
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
