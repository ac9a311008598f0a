/*
 * Builds and shows AlertDialogs with a single OK button. Each int overload looks up the string and
 * hands it to its String twin, and the listener class passed to setPositiveButton decides what OK
 * does.
 */
package com.elvetra.libs.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.elvetra.libs.R;

/**
 * Message boxes with one OK button. The Handler variants send message 0 when OK is pressed.
 */
public class MessageDialogs
{
    public static void showMessage(int resId, Context ctx)
    {
        showMessage(ctx.getString(resId), ctx);
    }

    public static void showMessage(String message, Context ctx)
    {
        new AlertDialog.Builder(ctx).setMessage(message)
                .setPositiveButton(R.string.btnOK, new DialogDismissListener()).show();
    }

    public static void showMessage(int resId, Context ctx, Handler handler)
    {
        showMessage(ctx.getString(resId), ctx, handler);
    }

    public static void showMessage(String message, Context ctx, Handler handler)
    {
        // Not cancelable, so Back or a touch outside cannot close it; OK is the only way out.
        new AlertDialog.Builder(ctx).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.btnOK, new HandlerDialogListener(handler)).show();
    }

    public static void showDialog(String title, String message, Context ctx)
    {
        // Like showMessage but with a title line, and Back still closes it.
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.btnOK, new DialogDismissListener()).show();
    }

    /** The fixed error message; OK calls the listener with a null view. */
    public static void showErrorDialog(Context ctx, View.OnClickListener onOk)
    {
        // Title and text both come from fixed resources, and the dialog cannot be cancelled, so OK
        // is the only way to close it.
        new AlertDialog.Builder(ctx).setTitle(R.string.error_title).setMessage(R.string.error_message)
                .setCancelable(false).setPositiveButton(R.string.btnOK, new DialogOkListener(onOk)).show();
    }
}
