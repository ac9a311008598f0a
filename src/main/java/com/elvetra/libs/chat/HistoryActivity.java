/*
 * Shows the list of past chat conversations under a header with a back button, a remove button and
 * a progress view. Loading starts at the end of onCreate: a Handler using HistoryHandlerCallback
 * is made on the UI thread, then LoadHistoryRunnable runs on a new thread. Both helpers receive
 * this activity and share its fields.
 */
package com.elvetra.libs.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;

import java.util.ArrayList;

public class HistoryActivity extends Activity {

	ListView historyList;
	ImageView removeButton;
	View progressView;
	ArrayList<HistoryItem> historyItems;
	HistoryAdapter adapter;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar feature has to be requested before setContentView and is then hidden,
		// leaving the custom header in place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			if (getActionBar() != null) {
				getActionBar().hide();
			}
		}

		setContentView(R.layout.activity_history);

		AppUtils.setupActivity(this);

		findViewById(R.id.img_back_header).setOnClickListener(
				new BackClickListener(this));
		((TextView) findViewById(R.id.tv_title_header))
				.setText(R.string.chat_history_title);

		historyList = (ListView) findViewById(R.id.list_history);
		// The list shows the tv_empty view whenever its adapter has no items.
		historyList.setEmptyView(findViewById(R.id.tv_empty));
		removeButton = (ImageView) findViewById(R.id.im_remove);
		progressView = findViewById(R.id.pb);

		removeButton.setOnClickListener(new RemoveClickListener(this));

		loadHistory();
	}

	Handler handler;

	private void loadHistory() {
		// A Handler made with the no-Looper constructor binds to the calling thread, here the UI
		// thread. It is assigned before the worker thread starts.
		handler = new Handler(new HistoryHandlerCallback(this));
		new Thread(new LoadHistoryRunnable(this)).start();
	}

}
