/*
 * Remove-icon click for one history row. It drops the item from the adapter's list and redraws the
 * list immediately, then deletes it from storage on a new thread.
 */
package com.elvetra.libs.chat;

import android.view.View;

class RemoveItemClick implements View.OnClickListener {
	final HistoryAdapter adapter;
	final HistoryItem item;

	RemoveItemClick(HistoryAdapter adapter, HistoryItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// The in-memory removal happens on the UI thread first, so the row vanishes without
		// waiting for the database delete.
		this.adapter.items.remove(this.item);
		this.adapter.notifyDataSetChanged();
		new Thread(new RemoveItemRunnable(this)).start();
	}
}
