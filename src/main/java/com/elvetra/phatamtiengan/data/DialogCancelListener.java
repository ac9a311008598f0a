/*
 * Cancels the owning WebserviceTask, with interruption if it is running, and dismisses its
 * progress dialog when the dialog is cancelled.
 */
package com.elvetra.phatamtiengan.data;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
    final WebserviceTask task;

    DialogCancelListener(WebserviceTask task)
    {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        task.cancel(true);
        task.dismissDialog();
    }
}
