/* Stand-in for Play services' ApiException: a failed call and its status code. */
package com.google.android.gms.common.api;

public class ApiException extends Exception
{
    final int statusCode;

    public ApiException(int statusCode)
    {
        super(String.valueOf(statusCode));
        this.statusCode = statusCode;
    }

    public int getStatusCode()
    {
        return statusCode;
    }
}
