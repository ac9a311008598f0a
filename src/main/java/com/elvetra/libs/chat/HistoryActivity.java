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
import com.elvetra.libs.Ids;
import com.elvetra.libs.Layouts;
import com.elvetra.libs.Strings;
import com.elvetra.libs.common.AppUtils;

import java.util.ArrayList;

public class HistoryActivity extends Activity {

	ListView historyList;
	ImageView removeButton;
	View progressView;
	ArrayList historyItems;
	HistoryAdapter adapter;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 11) {
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			if (getActionBar() != null) {
				getActionBar().hide();
			}
		}

		setContentView(Layouts.activity_history);

		AppUtils.initActivity(this);

		findViewById(Ids.img_back_header).setOnClickListener(
				new BackClickListener(this));
		((TextView) findViewById(Ids.tv_title_header))
				.setText(Strings.chat_history_title);

		historyList = (ListView) findViewById(Ids.list_history);
		historyList.setEmptyView(findViewById(Ids.tv_empty));
		removeButton = (ImageView) findViewById(Ids.im_remove);
		progressView = findViewById(Ids.pb);

		removeButton.setOnClickListener(new RemoveClickListener(this));

		loadHistory();
	}

	Handler handler;

	private void loadHistory() {
		handler = new Handler(new HistoryHandlerCallback(this));
		new Thread(new LoadHistoryRunnable(this)).start();
	}

}
