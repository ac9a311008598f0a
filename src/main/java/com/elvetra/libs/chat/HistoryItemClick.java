/*
 * Opens the detail screen for the tapped history row. It passes that item's id under the "id"
 * extra.
 */
package com.elvetra.libs.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClick implements AdapterView.OnItemClickListener {
	final HistoryHandlerCallback owner;

	HistoryItemClick(HistoryHandlerCallback callback) {
		owner = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is fetched from the activity's list at click time, so it reflects any
		// removals made in edit mode.
		HistoryAdapter adapter = (HistoryAdapter) owner.activity.historyList
				.getAdapter();
		HistoryItem item = adapter.getItemAt(position);
		Intent intent = new Intent(owner.activity, HistoryDetailActivity.class);
		intent.putExtra("id", item.getId());
		owner.activity.startActivity(intent);
	}
}
