/*
 * Row icon click for the video list. It reads the VideoEntry from the view's tag; with no tag,
 * nothing happens. If the file exists locally it asks to delete it. Otherwise, when a network is
 * available, it shows the download confirmation, and when offline it shows an error message.
 */
package com.elvetra.libs.adapter;

import android.view.View;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.MessageDialogs;
import com.elvetra.libs.entry.VideoEntry;
import com.elvetra.libs.video.VideoPlayActivity;

class VideoItemClickListener implements View.OnClickListener {
	final VideoAdapter adapter;
	
	VideoItemClickListener(VideoAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		VideoEntry entry = (VideoEntry) v.getTag();
		if (entry != null) {
			if (entry.isFileExist()) {
				adapter.confirmDelete(adapter.activity, entry);
			} else {
				if (!AppUtils.isNetworkAvailable(adapter.activity)) {
					MessageDialogs.showMessage( R.string.error_no_network, adapter.activity);
				} else {
					VideoPlayActivity.showDownloadConfirm(adapter.activity, entry);
				}
			}
		}
	}
}
