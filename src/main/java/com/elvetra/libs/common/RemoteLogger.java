/*
 * Writes log messages, with device details appended, to the Firebase Realtime Database, one node
 * per non-empty line. The path runs from the app version to the group (EX or Unexpected), then an
 * optional tag, the device model and a timestamp. Dots in the version and characters that keys may
 * not hold are replaced. logException swallows any failure while writing, while logUnexpected lets
 * it propagate to the caller.
 */
package com.elvetra.libs.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RemoteLogger
{
    ////////////////////////////////////////////////
    ///////////// Firebase GLOBAL \\\\\\\\\\\\\\\\\
    ////////////////////////////////////////////////

    public static void logException(String tag, String message, Context ctx)
    {
        String messageDetail = message + "\n";
        messageDetail += AppUtils.getDeviceInfo("", ctx);

        try
        {
            writeLog(ctx, tag, messageDetail, "EX");
        }
        catch(Exception e)
        {
            // ignore
        }
    }

    public static void logUnexpected(String tag, String message, Context ctx)
    {
        message = message + "\n";
        message += AppUtils.getDeviceInfo("", ctx);

        writeLog(ctx, tag, message, "Unexpected");
    }

    private static void writeLog(Context ctx, String tag, String message, String group)
    {
        if(message == null || message.equals(""))
            return;

        // When called from an activity, its class name becomes the first line.
        if(ctx instanceof Activity)
        {
            message = ((Activity)ctx).getLocalClassName() + "\n" + message;
        }

        FirebaseDatabase db = FirebaseDatabase.getInstance();

        PackageInfo pInfo = null;
        try
        {
            // A failed version lookup is ignored, and the version node is then the literal text
            // null.
            pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        }
        catch(Exception e)
        {
            // ignore
        }

        // Database keys cannot contain dots, so a version 1.2.3 becomes the key 1,2,3.
        String versionKey = (pInfo != null) ? pInfo.versionName.replace(".", ",") : "null";
        DatabaseReference ref;
        ref = db.getReference(versionKey).child(group);

        if(tag != null && !tag.equals(""))
        {
            ref = ref.child(sanitizeKey(tag));
        }

        String[] lines = message.split("\n");
        String devModel = AppUtils.getDeviceName();
        // Time down to the millisecond plus the date from AppUtils, so writes made at different
        // milliseconds land under different nodes.
        String timeDate = sanitizeKey(new SimpleDateFormat("HH:mm:ss SSS ", Locale.US).format(new Date()) + AppUtils.getCurrentDate());

        // Lines are keyed 01, 02 and so on; empty lines are skipped without using a number, so a
        // message a, blank line, b gives keys 01 and 02.
        int i = 1;
        for(String line : lines)
        {
            if(line.equals(""))
                continue;

            String lineKey = String.format(Locale.US, "%02d", i++);
            ref.child(sanitizeKey(devModel)).child(timeDate).child(lineKey).setValue(line, new NoOpCompletionListener());
        }
    }

    /**
     * Drops # and maps . $ [ ] to , * ( ) because the database rejects those characters in keys,
     * then trims the result.
     */
    private static String sanitizeKey(String key)
    {
        return key.replace(".", ",").replace("#", "")
                .replace("$", "*").replace("[", "(")
                .replace("]", ")").trim();
    }
}
