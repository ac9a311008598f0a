/*
 * Opens VideoPlayActivity for the tapped row with its entry and the header colour; a click before
 * videos is loaded, or at a position outside it, is ignored.
 */
package com.elvetra.libs.video;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvetra.libs.R;

import java.io.Serializable;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final VideoListActivity activity;

	VideoItemClickListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.videos == null || position < 0
				|| position > activity.videos.size() - 1) {
			return;
		}
		Intent intent = new Intent(activity, VideoPlayActivity.class);
		intent.putExtra("PUT_DATA_COLOR_HEADER",
				activity.getResources().getColor(R.color.video_header));
		// VideoPlayActivity reads this extra back as a VideoEntry.
		intent.putExtra("entry", (Serializable) activity.videos.get(position));
		activity.startActivity(intent);
	}
}
