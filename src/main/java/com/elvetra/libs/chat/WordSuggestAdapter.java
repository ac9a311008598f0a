/*
 * Autocomplete adapter that keeps the full word list and a separate visible list. The count and
 * items come only from the visible list, which starts null, so nothing shows until it is filled.
 * The filter is created once and reused.
 */
package com.elvetra.libs.chat;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class WordSuggestAdapter extends ArrayAdapter implements Filterable {
	ArrayList allWords;
	ArrayList visibleWords;
	Handler callbackHandler;
	private WordFilter wordFilter;

	public WordSuggestAdapter(Context context, int resource,
			int textViewResourceId, List objects, Handler handler) {
		super(context, resource, textViewResourceId, objects);
		// The list passed in must be an ArrayList, otherwise this cast throws ClassCastException.
		// It is kept as the same instance the superclass received.
		allWords = (ArrayList) objects;
		this.callbackHandler = handler;
	}

	@Override
	public int getCount() {
		if (visibleWords == null) {
			return 0;
		}
		return visibleWords.size();
	}

	@Override
	public Object getItem(int index) {
		return getWordAt(index);
	}

	public String getWordAt(int index) {
		// The getCount check also covers a null visible list. An index past the end returns null.
		if (getCount() != 0 && visibleWords.size() > index)
			return (String) visibleWords.get(index);
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	public Filter getFilter() {
		// The filter is created on first request and the same instance is returned after that.
		if (wordFilter == null) {
			wordFilter = new WordFilter(this);
		}
		return wordFilter;
	}
}
