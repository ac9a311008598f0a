/*
 * When an editor action fires while the suggestion dropdown is open, fills the input with the
 * first suggestion and puts the cursor at the end.
 */
package com.elvetra.libs.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PickSuggestionOnEnterListener implements TextView.OnEditorActionListener {
    final RoomChatActivity activity;

    PickSuggestionOnEnterListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Key events other than the release are consumed, so a hardware Enter acts once, on
        // ACTION_UP.
        if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }

        if (activity.inputView.isPopupShowing() && activity.inputView.getAdapter() != null) {
            if (actionId == EditorInfo.IME_NULL
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = (String) activity.inputView.getAdapter().getItem(0);
                // An empty top suggestion returns false, leaving the action to default handling.
                if (text == null || text.equals("")) {
                    return false;
                }
                activity.inputView.dismissDropDown();
                activity.inputView.setText(text);
                activity.inputView.setSelection(activity.inputView.length());
            }
            return true;
        }
        // With no dropdown the action is still consumed, so no default editor handling runs.
        return true;
    }
}
