package com.elvetra.libs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvetra.libs.entry.WordEntryPractice;
import com.elvetra.libs.views.WordPracticeItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that keeps its own copy of the word practice entries and binds each one to a
 * WordPracticeItemView.
 */
public class WordPracticeAdapter extends BaseAdapter
{
	Context context;
	List items = new ArrayList();
	boolean loaded = false;
	public WordPracticeAdapter (Context context, List wordEntries) {
		this.context = context;
		// Only references are copied, so later changes to the caller's list do not affect this
		// adapter.
		items.addAll(wordEntries);
	}

	@Override
	public boolean isEnabled(int position)
	{
		if (getCount() == 0) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}
	/**
	 * Swaps the contents in place but does not notify observers itself.
	 */
	public void replaceItems(List items) {
		this.items.clear();
		this.items.addAll(items);	
	}
	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		WordEntryPractice entry = (WordEntryPractice) items.get(position);
		WordPracticeItemView item;
		if (convertView == null)
			item = new WordPracticeItemView(context,entry);
		else {
			item = (WordPracticeItemView) convertView;
		}
		// The entry is set on fresh views too, so both paths bind the same way.
		item.setEntry(entry);
		return item;
	}

	@Override
	public int getCount ()
	{
		// Restores an empty list if items ever becomes null, so the count is 0 rather than an
		// exception.
		if (items==null) items= new ArrayList();
		return items.size();
	}

	@Override
	public Object getItem (int position)
	{
		// Out-of-range positions such as -1 or items.size() return null instead of throwing.
		if (position>=0 && position<= items.size()-1) return items.get(position);
		else return null;
	}

	@Override
	public long getItemId (int position)
	{
		return position;
	}
}
