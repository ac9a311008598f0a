/*
 * Handles the web service reply on VideoListActivity's handler: hides the progress bar, stores the
 * list and binds it to a new VideoAdapter with a 400 ms fade-in.
 */
package com.elvetra.libs.video;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvetra.libs.adapter.VideoAdapter;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.entry.WebserviceMess;

import java.util.ArrayList;

class VideoListMessageHandler implements Handler.Callback {
	final VideoListActivity activity;

	VideoListMessageHandler(VideoListActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public boolean handleMessage(Message msg) {

		if (activity.isFinishing()) {
			return false;
		}

		activity.progressBar.setVisibility(View.GONE);
		WebserviceMess mess = (WebserviceMess) msg.obj;
		activity.videos = (ArrayList) mess.getData();
		// A missing or empty list binds nothing; the no-network dialog appears only if the device
		// is also offline, otherwise the screen stays empty.
		if (activity.videos == null || activity.videos.size() <= 0) {
			if (!AppUtils.isNetworkAvailable(activity)) {
				activity.showNoNetworkDialog();
			}
			return false;
		}

		activity.adapter = new VideoAdapter(activity, activity.videos);
		activity.listView.setAdapter(activity.adapter);
		AppUtils.animateAlpha(activity.listView, 0, 1, 400);

		return false;
	}
}
