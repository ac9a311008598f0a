/*
 * Opens a dictionary with an empty query: AppUtils.openDictionary when the activity language is
 * vi, and the popup dictionary otherwise.
 */
package com.elvetra.libs.chat;

import android.view.View;

import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.translate.WordPairView;

class TranslateClickListener implements View.OnClickListener {
    final RoomChatActivity activity;

    TranslateClickListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // activity.language must be non-null here.
        if (activity.language.equals("vi")) {
            AppUtils.openDictionary("", activity);
        } else {
            WordPairView.openPopupDictionary(activity, "");
        }
    }
}
