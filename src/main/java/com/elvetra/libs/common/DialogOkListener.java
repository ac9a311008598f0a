/*
 * Dialog button handler that closes the dialog and then hands the click on to an optional view
 * click listener.
 */
package com.elvetra.libs.common;

import android.content.DialogInterface;
import android.view.View;

final class DialogOkListener implements DialogInterface.OnClickListener
{
    final View.OnClickListener listener;

    DialogOkListener(View.OnClickListener okListener)
    {
        listener = okListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The wrapped listener may be null; it receives a null view because no view was clicked.
        if (listener != null)
            listener.onClick(null);
    }
}
