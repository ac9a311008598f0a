/*
 * Loads suggestion words on whichever thread runs it, then posts adapter setup to the UI thread.
 */
package com.elvetra.libs.chat;

class SuggestionLoader implements Runnable {
    final RoomChatActivity activity;

    SuggestionLoader(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.suggestionWords = activity.loadAutoCompleteWords();
        activity.runOnUiThread(new SuggestionAdapterSetup(this));
    }
}
