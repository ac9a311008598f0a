/*
 * Handles the positive button of the back-press confirmation dialog, ending the round early by
 * showing the results screen.
 */
package com.elvetra.libs.practice;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener{
    final ListeningPracticeActivity activity;
    FinishDialogListener(ListeningPracticeActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showResults();
    }
}
