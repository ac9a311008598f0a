/*
 * Shows the messages of one past conversation, picked by the "id" Intent extra, in a list with an
 * empty view and a progress view. As in the history list, a Handler using DetailHandlerCallback is
 * made on the UI thread before LoadDetailRunnable starts on its own thread, so the handler field
 * is set before the worker starts. Taps on a message go to DetailItemClick.
 */
package com.elvetra.libs.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;

import java.util.ArrayList;

public class HistoryDetailActivity extends Activity {
	ArrayList<ChatMessage> messages;
	ListView messageList;
	View progressView;
	int conversationId;
	Handler handler;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			if (getActionBar() != null) {
				getActionBar().hide();
			}
		}

		setContentView(R.layout.activity_history_detail);

		AppUtils.setupActivity(this);

		findViewById(R.id.img_back_header).setOnClickListener(
				new DetailBackClick(this));
		// When the launching Intent has no "id" extra, this is -1.
		conversationId = getIntent().getIntExtra("id", -1);
		messageList = (ListView) findViewById(R.id.list_view_messages);
		messageList.setEmptyView(findViewById(R.id.tv_empty));
		messageList.setOnItemClickListener(new DetailItemClick(this));
		((TextView) findViewById(R.id.tv_title_header))
				.setText(R.string.conversation_history_title);
		progressView = findViewById(R.id.pb);

		// The handler is created here on the UI thread, before loadMessages starts the worker
		// thread.
		handler = new Handler(new DetailHandlerCallback(this));

		loadMessages();
	}

	private void loadMessages() {
		new Thread(new LoadDetailRunnable(this)).start();
	}

}
