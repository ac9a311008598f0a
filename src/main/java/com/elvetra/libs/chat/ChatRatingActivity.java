/*
 * Shows five rating choices in a dialog-like window and returns the chosen rating as the activity
 * result code, then finishes. A separate listener handles the cancel button.
 */
package com.elvetra.libs.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import com.elvetra.libs.R;

public class ChatRatingActivity extends Activity implements View.OnClickListener {

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.chat_rating_activity);

		// setFinishOnTouchOutside exists only from Honeycomb on, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(true);
		}

		findViewById(R.id.btnCancel).setOnClickListener(
				new CancelClickListener(this));

		findViewById(R.id.ln_rate_very_good).setOnClickListener(this);
		findViewById(R.id.ln_rate_good).setOnClickListener(this);
		findViewById(R.id.ln_rate_acceptable).setOnClickListener(this);
		findViewById(R.id.ln_rate_bad).setOnClickListener(this);
		findViewById(R.id.ln_rate_very_bad).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The result code is the rating itself, from very good = 5 down to very bad = 1, so a
		// caller reads it from resultCode rather than from extras.
		if (v.getId() == R.id.ln_rate_very_good) {
			setResult(5);
		} else if (v.getId() == R.id.ln_rate_good) {
			setResult(4);
		} else if (v.getId() == R.id.ln_rate_acceptable) {
			setResult(3);
		} else if (v.getId() == R.id.ln_rate_bad) {
			setResult(2);
		} else if (v.getId() == R.id.ln_rate_very_bad) {
			setResult(1);
		} else {
			// A view that is not a rating option returns without finishing the activity.
			return;
		}
		finish();
	}
}
