/*
 * Lets a VIP user switch the chat filter to the restricted country option; any other user is shown
 * the upgrade dialog instead.
 */
package com.elvetra.libs.chat;

import android.view.View;

import com.elvetra.libs.settings.AppPrefs;

class CountryGoodClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	CountryGoodClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppPrefs.isVipUser(activity)) {
			activity.countryAnyButton.setChecked(false);
			activity.countryGoodButton.setChecked(true);
		} else {
			activity.showUpgradeDialog();
			// Undoes the check so the option stays off for non-VIP users.
			activity.countryGoodButton.setChecked(false);
		}
	}

}
