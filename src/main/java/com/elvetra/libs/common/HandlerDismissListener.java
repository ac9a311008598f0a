/*
 * Dialog button handler that signals its handler with an empty message whose what is 0 and leaves
 * the dialog alone.
 */
package com.elvetra.libs.common;

import android.content.DialogInterface;
import android.os.Handler;

final class HandlerDismissListener implements DialogInterface.OnClickListener
{
    final Handler handler;

    HandlerDismissListener(Handler h)
    {
        handler = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.sendEmptyMessage(0);
    }
}
