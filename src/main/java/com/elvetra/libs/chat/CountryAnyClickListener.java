/*
 * Selects the unrestricted country option on the filter screen and unchecks the restricted one; no
 * VIP status is required.
 */
package com.elvetra.libs.chat;

import android.view.View;

class CountryAnyClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	CountryAnyClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.countryAnyButton.setChecked(true);
		activity.countryGoodButton.setChecked(false);
	}

}
