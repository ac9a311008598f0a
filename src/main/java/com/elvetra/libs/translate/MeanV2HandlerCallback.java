/*
 * Shows the webservice translation in TranslateActivityV2. It hides the progress bar, reveals the
 * translation view and fills it with the Mean's main text, or with the translate error message
 * when no Mean came back.
 */
package com.elvetra.libs.translate;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.Mean;
import com.elvetra.libs.entry.WebserviceMess;

class MeanV2HandlerCallback implements Handler.Callback {
	final TranslateActivityV2 activity;

	MeanV2HandlerCallback(TranslateActivityV2 activity) {
		this.activity = activity;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public boolean handleMessage(Message msg) {
		if (activity.isFinishing())
			return false;
		// The progress bar is hidden before the null check, so it also goes away when the request
		// fails.
		activity.progressBar.setVisibility(View.GONE);
		activity.exampleViView.setVisibility(View.VISIBLE);

		WebserviceMess resultMess = (WebserviceMess) msg.obj;
		Mean mean = (Mean) resultMess.getData();
		if (mean == null){
			activity.exampleViView.setText(activity
					.getString(R.string.error_mess_translate));
			return false;
		}
		
		activity.exampleViView.setText(mean.getMain());

		return false;
	}
}
