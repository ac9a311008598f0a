/*
 * Click handler set on the question image only when the user has not purchased; a tap opens help
 * through AppUtils.showHelp.
 */
package com.elvetra.libs.practice;

import android.view.View;

import com.elvetra.libs.common.AppUtils;

class HelpClickListener implements  View.OnClickListener{
    final ListeningPracticeActivity activity;
    HelpClickListener(ListeningPracticeActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showHelp(activity);
    }
}
