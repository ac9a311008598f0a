/*
 * Selects the unrestricted age option on the filter screen and unchecks both age ranges; unlike
 * those, it needs no VIP status.
 */
package com.elvetra.libs.chat;

import android.view.View;

class AgeAnyClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	AgeAnyClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ageAnyButton.setChecked(true);
		activity.age1Button.setChecked(false);
		activity.age2Button.setChecked(false);
	}

}
