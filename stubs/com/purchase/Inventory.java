/*
 * Billing stand-in: the items the user owns, which are none.
 */
package com.purchase;

public class Inventory
{
    public Purchase getPurchase(String sku)
    {
        return null;
    }
}
