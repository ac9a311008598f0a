/*
 * Billing stand-in: called when the billing set-up ends.
 */
package com.purchase;

public interface OnSetupFinishedListener
{
    void onSetupFinished(BillingResult result);
}
