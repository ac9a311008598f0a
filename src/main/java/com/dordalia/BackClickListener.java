/*
 * Closes the given screen when the clicked view is tapped, by calling finish on it.
 */
package com.dordalia;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final RecogActivity activity;

    BackClickListener(RecogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();

    }
}
