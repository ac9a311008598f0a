/*
 * Switches the history adapter between edit mode and normal mode on each tap, and does nothing
 * while no adapter is set.
 */
package com.elvetra.libs.chat;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
	final HistoryActivity activity;

	RemoveClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adapter != null) {
			if (activity.adapter.isEditMode()) {
				activity.adapter.exitEditMode();
			} else {
				activity.adapter.enterEditMode();
			}
		}
	}

}
