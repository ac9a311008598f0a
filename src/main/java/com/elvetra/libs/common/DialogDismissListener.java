/*
 * Dialog button handler that dismisses the clicked dialog and does nothing else, for any button.
 */
package com.elvetra.libs.common;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
