/*
 * Billing stand-in: an owned item and the payload given when it was bought; as nothing is ever
 * paid, none is made.
 */
package com.purchase;

public class Purchase
{
    private String sku;
    private String developerPayload;

    public String getSku()
    {
        return sku;
    }

    public String getDeveloperPayload()
    {
        return developerPayload;
    }
}
