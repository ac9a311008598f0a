/*
 * Opens TranslateActivityV2 for a tapped text message, passing its content as the sentence to
 * translate and allowing copying.
 */
package com.elvetra.libs.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvetra.libs.translate.TranslateActivityV2;

class TranslateItemClickListener implements AdapterView.OnItemClickListener {

    final RoomChatActivity activity;

    TranslateItemClickListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter items: position 3 reads item 2, and position 0
        // reads -1, which gives null and opens nothing.
        String content = activity.chatAdapter.getItemText(position - 1);
        if (content == null || content.equals("") || activity.chatAdapter.getItemType(position - 1) == 2)
            return;
        Intent intent = new Intent(activity, TranslateActivityV2.class);
        intent.putExtra("isAllowCopy", true);
        intent.putExtra("sentence", content);
        activity.startActivity(intent);
    }
}
