/* Stand-in for the Facebook SDK's GraphResponse (see GraphRequest). */
package com.facebook;

public class GraphResponse
{
    final FacebookRequestError error;

    GraphResponse(FacebookRequestError error)
    {
        this.error = error;
    }

    public FacebookRequestError getError()
    {
        return error;
    }
}
