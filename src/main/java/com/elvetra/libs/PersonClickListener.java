/*
 * Click handler that opens the person choice dialog on the speaking settings activity it holds.
 */
package com.elvetra.libs;

import android.view.View;

class PersonClickListener implements View.OnClickListener {
	final SpeakingSettingActivity activity;

	PersonClickListener(SpeakingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPersonDialog();
	}
}
