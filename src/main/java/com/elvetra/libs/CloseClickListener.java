/*
 * Click handler for the speaking settings screen that closes it by finishing the activity it was
 * given.
 */
package com.elvetra.libs;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SpeakingSettingActivity activity;

	CloseClickListener(SpeakingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
