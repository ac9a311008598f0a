/*
 * List adapter that shows one AdItemView per AdEntry in the given list. Recycled rows are rebound
 * to their new entry instead of rebuilt. A null list counts as empty.
 */
package com.elvetra.libs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvetra.libs.entry.AdEntry;
import com.elvetra.libs.views.AdItemView;

import java.util.ArrayList;

public class AdAdapter extends BaseAdapter {
	private final ArrayList ads;
	private final Activity activity;

	public AdAdapter(Activity activity, ArrayList ads) {
		this.activity = activity;
		this.ads = ads;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are disabled when the list is empty, and position 0 is never clickable. Position
		// ads.size() + 1 is also rejected; other positions fall back to the default.
		if (getCount() == 0) {
			return false;
		} else if (position == 0) {
			return false;
		} else if (position == ads.size() + 1) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	@Override
	public int getCount() {
		if (ads == null) {
			return 0;
		} else {
			return ads.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry, and getItemId does the same.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is assumed to be an AdItemView and only gets its entry swapped.
		AdEntry entry = (AdEntry) ads.get(position);
		AdItemView item;
		if (convertView == null)
			item = new AdItemView(activity, entry);
		else {
			item = (AdItemView) convertView;
			item.setEntry(entry);
		}
		return item;
	}
}
