/*
 * Selects the any-gender option on the filter screen and unchecks male and female; no VIP status
 * is needed.
 */
package com.elvetra.libs.chat;

import android.view.View;

class GenderAnyClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	GenderAnyClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.genderAnyButton.setChecked(true);
		activity.genderMaleButton.setChecked(false);
		activity.genderFemaleButton.setChecked(false);
	}

}
