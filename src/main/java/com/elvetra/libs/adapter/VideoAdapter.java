/*
 * Adapter for the video list. Each row shows a 1-based number, name, size, an optional description
 * and an optional thumbnail, plus an action icon. The icon is delete when the video file exists
 * locally and download otherwise. Each icon carries its VideoEntry as a tag and shares the same
 * click behavior, which either asks to delete the file through confirmDelete or starts the
 * download flow.
 */
package com.elvetra.libs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.ImageLoader;
import com.elvetra.libs.entry.VideoEntry;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter {
	private final ArrayList videos;
	final Activity activity;
	/**
	 * Static, so it is shared by every instance and reassigned by each constructor.
	 */
	private static LayoutInflater inflater;
	
	public VideoAdapter(Activity activity, ArrayList videos) {
		this.activity = activity;
		this.videos = videos;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean isEnabled(int position) {
		if (getCount() == 0) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	@Override
	public int getCount() {
		if (videos == null) {
			return 0;
		} else {
			return videos.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Called by the row click listener when the file already exists; the delete itself happens
	 * only in the positive button listener.
	 */
	protected void confirmDelete(Context context, final VideoEntry entry) {
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context);
		confirmDialog.setTitle(R.string.app_name);
		confirmDialog.setMessage(R.string.delete_file_ask);
		confirmDialog.setPositiveButton(android.R.string.ok,new DeleteConfirmListener(this, entry));
		confirmDialog.setNegativeButton(android.R.string.cancel,new DismissListener(this));
		confirmDialog.show();
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VideoEntry video = (VideoEntry) videos.get(position);
		
		View row = convertView;
		// Rows are inflated only when there is no recycled view; every field below is then
		// rebound, so recycled rows never keep old content.
		if (row == null) {
			row = inflater.inflate(R.layout.video_list_item, null);
		}
		TextView name = (TextView) row.findViewById(R.id.name);
		TextView size = (TextView) row.findViewById(R.id.txt_size);
		TextView description = (TextView) row.findViewById(R.id.des);
		TextView no = (TextView) row.findViewById(R.id.txt_no);
		// Shows the position plus one, so the first row reads 1.
		no.setText("" + (position + 1));
		ImageView thumb = (ImageView) row.findViewById(R.id.img);
		ImageView imgDown = (ImageView) row.findViewById(R.id.img_download);
		// The tag lets one listener type find the video for whichever row was clicked.
		imgDown.setTag(video);
		imgDown.setOnClickListener(new VideoItemClickListener(this));
		name.setText(video.getName());
		size.setText(video.getSize_file_string());
		// An empty description hides the view entirely so it takes no space in the row.
		if (video.getDescription() != null && !video.getDescription().equals("")) {
			description.setText(video.getDescription());
			description.setVisibility(View.VISIBLE);
		} else {
			description.setVisibility(View.GONE);
		}
		// A thumbnail is loaded only when the icon path is longer than one character; the path is
		// appended to a fixed server prefix.
		if (video.getIcon().length() > 1) {
			ImageLoader.loadImageSimple(activity,"http://download.appvendor.example" + video.getIcon(), thumb);
			thumb.setVisibility(View.VISIBLE);
		} else {
			thumb.setVisibility(View.GONE);
		}

		// This icon choice matches the click listener's branch: delete for a local file, download
		// otherwise.
		if (video != null && video.isFileExist()) {
			imgDown.setImageResource(R.drawable.delete);
		} else {
			imgDown.setImageResource(R.drawable.download);
		}
		return row;
	}
}
