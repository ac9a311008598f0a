/*
 * List adapter for saved chat history rows, backed by a shared list of history items. Each row
 * shows the nation, partner name and date through formatted string resources. A flag switches
 * every row into edit mode, where a remove icon appears. Tapping that icon takes the item out of
 * this same list and deletes it in the background.
 */
package com.elvetra.libs.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetra.libs.R;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
	final ArrayList<HistoryItem> items;
	final Context context;
	private final LayoutInflater inflater;
	/**
	 * Read on every bind: true shows and wires each row's remove icon, false hides it but keeps
	 * its space.
	 */
	private boolean editMode = false;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean isEnabled(int position) {
		// With no items, every position reports disabled so taps on an empty list do nothing.
		if (getCount() == 0) {
			return false;
		}
		return super.isEnabled(position);
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * notifyDataSetChanged makes the list rebind visible rows, so the remove icons disappear at
	 * once.
	 */
	public void exitEditMode() {
		editMode = false;
		notifyDataSetChanged();
	}

	public void enterEditMode() {
		editMode = true;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items != null)
			return items.size();
		return 0;
	}

	/**
	 * Returns null when the list is null or the position is at or past its end. For example,
	 * position 3 of a 3-item list gives null.
	 */
	public HistoryItem getItemAt(int position) {
		if (items != null) {
			if (position < items.size())
				return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Rows without an item fall back to id 0.
		HistoryItem item = getItemAt(position);
		if (item != null)
			return item.getId();
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryItem item = getItemAt(position);
		if (convertView == null) {
			// Rows are recycled through convertView, so only a fresh row is inflated and every
			// field below is reset on each bind.
			convertView = inflater.inflate(R.layout.item_history, null);
		}
		if (editMode) {
			convertView.findViewById(R.id.iv_remove).setVisibility(View.VISIBLE);
			// A new listener is attached on each bind because a recycled row may now show a
			// different item.
			convertView.findViewById(R.id.iv_remove).setOnClickListener(
					new RemoveItemClick(this, item));
		} else {
			convertView.findViewById(R.id.iv_remove).setVisibility(View.INVISIBLE);
		}
		((TextView) convertView.findViewById(R.id.nation)).setText(context
				.getString(R.string.chat_nation, item.getNation()));
		((TextView) convertView.findViewById(R.id.partner_name)).setText(context
				.getString(R.string.chat_name, item.getPartnerName()));
		((TextView) convertView.findViewById(R.id.date)).setText(context.getString(
				R.string.chat_date, item.getDate()));

		return convertView;
	}
}
