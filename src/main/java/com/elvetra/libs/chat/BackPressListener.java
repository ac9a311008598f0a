/*
 * Routes a view click to the activity's onBackPressed, so the view acts like the system Back key.
 */
package com.elvetra.libs.chat;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final RoomChatActivity activity;

    BackPressListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
