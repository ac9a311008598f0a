/*
 * Lists the videos of one VideoCategoryEntry passed as "entry". onCreate builds the header and
 * list, then requests the videos with a background WebserviceTask whose reply reaches
 * VideoListMessageHandler through handler on the main thread. That handler fills videos, adapter
 * and the list, which the click listener and onResume read. Without a category the screen closes
 * at once.
 */
package com.elvetra.libs.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.adapter.VideoAdapter;
import com.elvetra.libs.common.AdsHelper;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.entry.VideoCategoryEntry;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.libs.settings.WebserviceTask;

import java.util.ArrayList;

public class VideoListActivity extends Activity {

	VideoAdapter adapter;
	ListView listView;
	/**
	 * Null until the reply arrives; indexed by list position.
	 */
	ArrayList videos;
	VideoCategoryEntry category;
	View progressBar;
	Handler handler = new Handler(new VideoListMessageHandler(this));


	final void showNoNetworkDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.error_no_network);
		builder.setPositiveButton(android.R.string.ok,
				new VideoListDialogClickListener(this));
		builder.show();
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_list);

		int color_header = getIntent()
				.getIntExtra("PUT_DATA_COLOR_HEADER", -1);
		// -1 marks a missing extra, so a passed opaque white (0xFFFFFFFF, which is -1) is also
		// replaced by the default.
		if (color_header == -1) {
			color_header = getResources().getColor(
					R.color.video_header);
		}
		findViewById(R.id.header).setBackgroundColor(
				color_header);

		category = (VideoCategoryEntry) getIntent().getSerializableExtra("entry");
		if (category == null) {
			finish();
			return;
		}

		AppUtils.setStatusBarColor(this, color_header);

		((TextView) findViewById(R.id.txtTitle)).setText(category
				.getName());

		progressBar = findViewById(R.id.progressBar);
		findViewById(R.id.imgBack).setOnClickListener(
				new VideoListBackClickListener(this));
		// Called before listView is assigned, which works because the reply is handled on the main
		// looper only after onCreate returns.
		loadVideos();

		listView = (ListView) findViewById(R.id.listview);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(new VideoItemClickListener(this));

		AdsHelper.loadBanner(this, (ViewGroup) findViewById(R.id.lnAdmob));
	}

	@Override
	protected void onResume() {
		// Rows are redrawn each time the screen comes back.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
		// An interstitial is shown only when ads aren't removed and AppPrefs allows one.
		if (!AppPrefs.isAdsRemoved(this)) {
			if (AppPrefs.canShowInterstitial(this)) {
				AdsHelper.showInterstitial(getApplicationContext());
			}
		}
	}

	protected void loadVideos() {
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(5);
		mess.setData(category.getId());
		// Runs on the thread pool rather than the default serial executor, so it doesn't queue
		// behind other AsyncTasks.
		new WebserviceTask(this, handler, mess).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void finish() {
		super.finish();
		// Both finish and back apply the zoom transition.
		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	}
}
