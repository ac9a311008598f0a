/*
 * Attaches a word-suggestion adapter built from the loaded words to the input; SuggestionLoader
 * posts this to the UI thread.
 */
package com.elvetra.libs.chat;

import android.os.Handler;

import com.elvetra.libs.R;

class SuggestionAdapterSetup implements Runnable {
    final SuggestionLoader loader;

    SuggestionAdapterSetup(SuggestionLoader loader){
        this.loader = loader;
    }

    @Override
    public void run() {
        // This new Handler binds to the UI thread's Looper, so SuggestionHandler runs there.
        loader.activity.wordAdapter = new WordSuggestAdapter(
                loader.activity,
                R.layout.item_auto_complete,
                R.id.text1,
                loader.activity.suggestionWords,
                new Handler(new SuggestionHandler(this))
        );
        loader.activity.inputView.setAdapter(loader.activity.wordAdapter);
        // Suggestions appear after a single typed character.
        loader.activity.inputView.setThreshold(1);
    }
}
