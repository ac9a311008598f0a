/*
 * Narrows the suggestion adapter's word list to entries that match the typed text, then publishes
 * the matches to the adapter and sends their count to its callback handler. The first pass copies
 * visibleWords into allWords, so each later pass starts from that full list even after
 * visibleWords has shrunk.
 */
package com.elvetra.libs.chat;

import android.os.Message;
import android.widget.Filter;

import java.util.ArrayList;

class WordFilter extends Filter {
	final WordSuggestAdapter adapter;
	
	WordFilter(WordSuggestAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		if (adapter.allWords == null){
			synchronized (this) {
				adapter.allWords = new ArrayList<String>(adapter.visibleWords);
			}
		}
		// A null or empty constraint yields no suggestions rather than the full list.
		if (constraint == null || constraint.length() == 0){
			synchronized (this) {
				results.values = new ArrayList<String>();
				results.count = 0;
			}
		} else {
			String term = constraint.toString().toLowerCase();
			
			ArrayList<String> allWordsList = new ArrayList<String>(adapter.allWords);
			ArrayList<String> filteredWords = new ArrayList<String>();
			// Prefix matches first, then words that merely contain the term
			for (int i=0; i<allWordsList.size(); i++){
				String current = allWordsList.get(i);
				String lc = current.toLowerCase();
				// Matching ignores case and apostrophes: for the term "dont", "Don't" matches
				// because its lowercase form without apostrophes starts with "dont".
				if ( lc.startsWith(term) || lc.replace("'", "").startsWith(term) ){
					filteredWords.add(current);
				}
				
			}
			// Removing the prefix matches here stops the second pass from adding them again.
			allWordsList.removeAll(filteredWords);
			for (int i=0; i<allWordsList.size(); i++){
				String current = allWordsList.get(i);
				String lc = current.toLowerCase();
				if ( lc.contains(term) || lc.replace("'", "").contains(term) ){
					filteredWords.add(current);
				}
			}
			results.values = filteredWords;
			results.count = filteredWords.size();
		}
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (results.values != null){			
			adapter.visibleWords = (ArrayList<String>) results.values;
		} else {
			adapter.visibleWords = new ArrayList<String>();
		}
		
		if (adapter.callbackHandler != null){
			Message msg = new Message();
			msg.obj = adapter.visibleWords.size();
			adapter.callbackHandler.sendMessage(msg);
		}
		
	}

}
