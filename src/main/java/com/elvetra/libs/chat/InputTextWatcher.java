package com.elvetra.libs.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Send works only for non-blank input while connected; the record button takes its place while
 * the input is blank.
 */
class InputTextWatcher implements TextWatcher {
    final RoomChatActivity activity;

    InputTextWatcher(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean blank = s.toString().trim().equals("");
        activity.sendButton.setEnabled(!blank && activity.inSession);
        activity.recordButton.setVisibility(blank ? View.VISIBLE : View.GONE);
    }
}
