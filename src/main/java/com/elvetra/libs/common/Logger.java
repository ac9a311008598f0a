/*
 * Thin logging front end: errors and exceptions go to RemoteLogger along with the context, while
 * the info, warning and debug methods discard their input.
 */
package com.elvetra.libs.common;

import android.content.Context;

public class Logger
{
    private static String prefix = "### ";

    public static void logError(String tag, String message, Context ctx)
    {
        RemoteLogger.logException(tag, message, ctx);
    }

    public static void logExceptionWithContext(String tag, Exception e, Context ctx)
    {
        // Only the exception's toString is sent, not its stack trace.
        RemoteLogger.logException(tag, e.toString(), ctx);
    }

    public static void logInfo(String tag, String message)
    {
    }

    public static void logWarning(String tag, String message)
    {
    }

    public static void logDebug(String tag, String message)
    {
    }
}
