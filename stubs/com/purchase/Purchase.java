/*
 * Billing stand-in: an owned item and the payload given when it was bought.
 */
package com.purchase;

public class Purchase
{
    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload)
    {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku()
    {
        return sku;
    }

    public String getDeveloperPayload()
    {
        return developerPayload;
    }
}
