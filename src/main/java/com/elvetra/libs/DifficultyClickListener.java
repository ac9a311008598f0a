/*
 * Click handler that opens the difficulty choice dialog on the speaking settings activity it
 * holds.
 */
package com.elvetra.libs;

import android.view.View;

class DifficultyClickListener implements View.OnClickListener {
	final SpeakingSettingActivity activity;

	DifficultyClickListener(SpeakingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDifficultyDialog();
	}
}
