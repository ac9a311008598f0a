/*
 * Billing stand-in: the outcome of a billing call, response 0 being success.
 */
package com.purchase;

public class BillingResult
{
    private final int response;
    private final String message;

    public BillingResult(int response, String message)
    {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess()
    {
        return response == 0;
    }

    public boolean isFailure()
    {
        return !isSuccess();
    }

    public int getResponse()
    {
        return response;
    }

    @Override
    public String toString()
    {
        return message + " (response: " + response + ")";
    }
}
