/*
 * Opens the pronunciation video list: a click starts VideoListActivity with a VideoCategoryEntry
 * of fixed ID "16" named "Video Pronunciation", passing the video_header color as its header color
 * extra.
 */
package com.elvetra.phatamtiengan.pronounce;

import android.content.Intent;
import android.view.View;

import com.elvetra.libs.entry.VideoCategoryEntry;
import com.elvetra.libs.video.VideoListActivity;
import com.elvetra.phatamtiengan.R;

class VideoButtonListener implements View.OnClickListener {
    final PronounceCategoryFragment fragment;

    VideoButtonListener(PronounceCategoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Start new Activity here
        Intent intent = new Intent(fragment.getActivity(), VideoListActivity.class);

        // Set intent parameters here
        VideoCategoryEntry category = new VideoCategoryEntry("16");
        category.setName("Video Pronunciation");
        intent.putExtra("PUT_DATA_COLOR_HEADER", fragment.getResources().getColor(R.color.video_header));
        intent.putExtra("entry", category);

        // The launch goes through the fragment, so the click needs the fragment to be attached to
        // an activity.
        fragment.startActivity(intent);
    }
}
