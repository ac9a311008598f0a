/*
 * Handles a match count sent as an Integer in msg.obj: it sizes the suggestion dropdown to fit and
 * then refreshes or invalidates the adapter.
 */
package com.elvetra.libs.chat;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.elvetra.libs.R;

class SuggestionHandler implements Handler.Callback {
    final SuggestionAdapterSetup suggestionSetup;

    SuggestionHandler(SuggestionAdapterSetup suggestionSetup){
        this.suggestionSetup = suggestionSetup;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages without an object are ignored.
        if (msg == null || msg.obj == null) return false;
        Integer count = (Integer) msg.obj;
        // Five or more matches, for example 7, fix the height at the two dimensions summed; 3
        // matches let it wrap its content.
        if (count >= 5) {
            suggestionSetup.loader.activity.inputView.setDropDownHeight(
                    suggestionSetup.loader.activity.getResources().getDimensionPixelOffset(R.dimen.auto_complete_height)
                            + suggestionSetup.loader.activity.getResources().getDimensionPixelOffset(R.dimen.padding_margin_large)
            );
        } else {
            suggestionSetup.loader.activity.inputView.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (count > 0) {
            suggestionSetup.loader.activity.wordAdapter.notifyDataSetChanged();
        } else {
            suggestionSetup.loader.activity.wordAdapter.notifyDataSetInvalidated();
        }
        return false;
    }
}
