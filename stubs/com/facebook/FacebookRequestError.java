/* Stand-in for the Facebook SDK's FacebookRequestError (see GraphRequest). */
package com.facebook;

public class FacebookRequestError
{
}
