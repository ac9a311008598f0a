/*
 * Click handler for one audio row: a click hands the row message's content to
 * MessageAdapter.playAudio, which treats it as a file path.
 */
package com.elvetra.libs.chat;

import android.view.View;

class AudioItemClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final ChatMessage item;

    AudioItemClickListener(MessageAdapter adapter, ChatMessage item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.playAudio(item.getContent());
    }
}
