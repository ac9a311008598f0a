/*
 * Runs one partner chat over a WebSocket. onCreate builds the screen, starts a once-per-second
 * countdown, loads autocomplete words on a background thread and connects unless the daily limit
 * of 20 chats is already reached. Every server frame goes through onServerMessage, which
 * dispatches on its numeric type. It records the session id and partner profile, posts view
 * changes to the UI thread through runnables, and writes incoming files to storage. Leaving goes
 * through the back key, the rating screen (request code 1), a leave message, a rating upload and
 * finish, which saves the history on a background thread. Helper listener classes share state
 * through package-visible fields.
 */
package com.elvetra.libs.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.codebutler.android_websockets.WebSocketClient;
import com.elvetra.libs.R;
import com.elvetra.libs.chat.entry.Condition;
import com.elvetra.libs.chat.entry.Profile;
import com.elvetra.libs.chat.message.MessageServer;
import com.elvetra.libs.chat.message.Other;
import com.elvetra.libs.chat.message.ServerConversation;
import com.elvetra.libs.chat.message.ServerReconnect;
import com.elvetra.libs.chat.message.ServerStart;
import com.elvetra.libs.chat.message.ServerWaiting;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.common.StorageUtil;
import com.elvetra.libs.entry_account.UserData;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.libs.settings.RatingTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("deprecation")
public class RoomChatActivity extends Activity {
	LinearLayout waitingLayout;
	TextView countdownText;
	TextView secondText;
	AutoCompleteTextView inputView;
	Button sendButton, exitButton, recordButton;
	MessageAdapter chatAdapter;

	/**
	 * Stays null until a type 140 start frame arrives. Text messages, received files and the
	 * rating all read it.
	 */
	Profile opponentProfile;
	List messageList, suggestionWords;
	ChatFilterPrefs chatSession;
	CountDownTimer waitTimer;
	/**
	 * Numbers incoming files within this activity, so each new file gets a distinct name.
	 */
	int messageCounter = 0;
	boolean inSession = false;
	int countdownSeconds = 10;
	VoiceRecorder voiceRecorder;
	/**
	 * Non-null only while a file transfer is in progress. It is opened on type 116 and closed and
	 * cleared on type 117.
	 */
	FileOutputStream receiveStream;
	private ListView messageListView;
	UserData userData;
	private String receivedFilePath;
	TextView disconnectText;
	WordSuggestAdapter wordAdapter;
	WebSocketClient socket;
	int chatMode;
	String language = "";

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings are applied before any view is created, so the layout inflated below uses them.
		AppPrefs.applySettings(this);

		// Window features must be requested before setContentView, otherwise Android throws. The
		// action bar is then hidden so only the layout's own header shows.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		setContentView(R.layout.activity_room_chat);
		((TextView) findViewById(R.id.tv_title_header)).setText(R.string.chat);
		findViewById(R.id.img_back_header).setVisibility(View.GONE);
		ImageView translatePopup = (ImageView) findViewById(R.id.im_translate_popup);
		language = AppPrefs.getLanguageCode(this);
		// An empty stored language code falls back to the device language.
		if (language.equals("")) {
			language = AppUtils.getDeviceLanguage();
		}
		// The translate popup shows only when the language is neither "other" nor "en". For
		// example, "vi" shows it and "en" hides it.
		if (!language.equals("other") && !language.equals("en")) {
			translatePopup.setVisibility(View.VISIBLE);
		} else {
			translatePopup.setVisibility(View.GONE);
		}
		translatePopup.setOnClickListener(new TranslateClickListener(this));
		exitButton = (Button) findViewById(R.id.btnExit);
		exitButton.setOnClickListener(new BackPressListener(this));

		voiceRecorder = new VoiceRecorder(this, "");
		sendButton = (Button) findViewById(R.id.btnSend);

		secondText = (TextView) findViewById(R.id.tv_second);

		recordButton = (Button) findViewById(R.id.btnRecord);
		recordButton.setVisibility(View.GONE);
		recordButton.setOnTouchListener(new RecordTouchListener(this));

		inputView = (AutoCompleteTextView) findViewById(R.id.inputMsg);
		inputView.setOnEditorActionListener(new PickSuggestionOnEnterListener(this));

		inputView.addTextChangedListener(new InputTextWatcher(this));

		messageListView = (ListView) findViewById(R.id.list_view_messages);
		// A header row always sits above the messages. The list's own positions include it.
		TextView connectedHeader = new TextView(this);
		connectedHeader.setPadding(20, 10, 20, 10);
		connectedHeader.setWidth(LayoutParams.MATCH_PARENT);
		connectedHeader.setGravity(Gravity.CENTER);
		connectedHeader.setText(R.string.chat_connected);
		connectedHeader.setTextColor(getResources().getColor(R.color.text_grey_800_color));
		messageListView.addHeaderView(connectedHeader);

		// This footer starts hidden and is kept in a field, so other code can show a red
		// disconnect notice below the messages.
		disconnectText = new TextView(this);
		disconnectText.setPadding(20, 10, 20, 10);
		disconnectText.setWidth(LayoutParams.MATCH_PARENT);
		disconnectText.setGravity(Gravity.CENTER);
		disconnectText.setTextColor(getResources().getColor(R.color.red));
		disconnectText.setVisibility(View.GONE);
		messageListView.addFooterView(disconnectText);

		messageListView.setOnItemClickListener(new TranslateItemClickListener(this));

		waitingLayout = (LinearLayout) findViewById(R.id.ln_waitting);
		countdownText = (TextView) findViewById(R.id.coundonwn_timmer);

		chatSession = new ChatFilterPrefs(getApplicationContext());
		userData = UserData.getUserData(this);
		chatMode = getIntent().getIntExtra(ChatExtras.EXTRA_CHAT_MODE, ChatExtras.DEFAULT_CHAT_MODE);
		sendButton.setOnClickListener(new SendMessageClickListener(this));

		// A duration of Integer.MAX_VALUE ms, about 2,147,483 seconds or roughly 24.8 days, makes
		// this timer tick each second with no practical end.
		waitTimer = new ChatCountdownTimer(this, Integer.MAX_VALUE, 1000L);
		waitTimer.start();

		messageList = new ArrayList();
		chatAdapter = new MessageAdapter(this, messageList);
		messageListView.setAdapter(chatAdapter);

		loadSuggestionsInBackground();
		// check xem user có vượt quá số lần chat không
		if (AppPrefs.getChatCount(this) >= 20) {
			// When 20 or more chats are already counted, the socket is never opened. This dialog
			// cannot be cancelled and only offers OK.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String dialogText = getString(R.string.limited_chat_a_day, 20);
			builder.setTitle(R.string.app_name);
			builder.setMessage(dialogText);
			builder.setPositiveButton(R.string.btnOK, new ExitConfirmListener(this));
			builder.setCancelable(false);
			builder.show();
		} else {
			connectSocket();
		}
	}

	/**
	 * Loads auto complete in background
	 */
	private void loadSuggestionsInBackground() {
		Thread loadTask = new Thread(new SuggestionLoader(this));
		loadTask.start();
	}

	/**
	 * Build query conditions based on Intent extra parameters
	 */
	final Condition buildCondition() {
		Condition condition = new Condition();
		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras fall back to level 0, gender 2, ages 1 to 100, member 0 and country
			// 0.
			condition.setCondition_level(intent.getIntExtra(ChatExtras.LEVEL_KEY, 0));
			condition.setCondition_gender(intent.getIntExtra("gender", 2));
			condition.setCondition_age_min(intent.getIntExtra("age_min", 1));
			condition.setCondition_age_max(intent.getIntExtra("age_max", 100));
			condition.setCondition_member(intent.getIntExtra("member", 0));
			condition.setCondition_country(intent.getIntExtra("country", 0));
		}
		return condition;
	}

	/**
	 * Init socket to connect to server
	 */
	private void connectSocket() {
		ChatFilterPrefs session = new ChatFilterPrefs(this);
		// A fresh prefs object supplies the server URL. URI.create throws IllegalArgumentException
		// if that URL is malformed.
		URI serverUri = URI.create(session.getServerUrl());
		socket = new WebSocketClient(serverUri, new SocketListener(this), null);
		socket.connect();
	}

	/**
	 * Reconnect to server
	 */
	final void reconnect() {
		// The existing client is reused when present. Only a null socket, as after onDestroy,
		// builds a new one.
		if (socket != null) {
			socket.connect();
		} else {
			connectSocket();
		}
	}

	@Override
	public void onBackPressed() {
		// A hidden waiting layout means a partner was matched, so back opens the rating screen.
		// super.onBackPressed is never called, so back alone never closes this screen.
		if (waitingLayout.getVisibility() != View.VISIBLE) {
			// và đã chat thành công thì mở rate lên, nếu chưa thành công thì
			// chỉ đi ra
			openRatingScreen();
			return;
		} else {
			// chưa chat thành công thì hỏi rồi đi ra
			if (exitButton.isEnabled()) {
				// While still waiting, back does nothing unless the exit button is enabled.
				showExitDialog();
			}
		}
	}

	final void showDisconnectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(getString(R.string.chat_disconnect));
		// The dialog cannot be cancelled, so the user must pick "again" or cancel, and each
		// button's listener decides what follows.
		builder.setPositiveButton(R.string.again, new ConfirmDialogListener(this));
		builder.setNegativeButton(android.R.string.cancel, new ChatDisconnectDialogListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(getString(R.string.chat_ask_exit));
		builder.setPositiveButton(android.R.string.ok, new LeaveRoomDialogListener(this));
		builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// sự kiện khi dóng popup rate lên
		if (requestCode == 1) {
			// Only positive result codes count as a rating. RESULT_OK is -1 and RESULT_CANCELED is
			// 0, so both skip this branch. For example, result 4 sends a type 125 leave frame,
			// posts rating 4 and finishes.
			if (resultCode > 0) {
				if (socket != null) {
					// tell the server the client leaves the chat
					MessageServer leaveMessage = new MessageServer(125, new Other());
					socket.send(leaveMessage.toJsonString());
				}
				sendRating(resultCode);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// The history save starts before super.finish, so every path that finishes this activity
		// also saves the chat.
		Thread thread = new Thread(new SaveChatHistoryTask(this));
		thread.start();
		super.finish();
	}

	/**
	 * Sends rating to server
	 */
	@SuppressLint("NewApi")
	private void sendRating(int rating) {
		List nameValuePairs;
		Handler callbackHandler = new Handler(new NoopHandlerCallback(this));
		// Chat duration is now minus the stored start time. For example, a start at 1,000,000 ms
		// and now at 1,180,000 ms gives 180000.
		long chatTime = System.currentTimeMillis() - chatSession.getStartTime();
		nameValuePairs = new ArrayList();
		// If any value is missing, such as a null opponentProfile before a partner was matched,
		// the exception is caught and no rating is sent.
		try {
			nameValuePairs.add(new BasicNameValuePair("user_id", Integer.toString(opponentProfile.profile_userId)));
			nameValuePairs.add(new BasicNameValuePair("rating", Integer.toString(rating)));
			nameValuePairs.add(new BasicNameValuePair("from_user_id", userData.userId));
			nameValuePairs.add(new BasicNameValuePair("from_session_id", chatSession.getSessionId()));
			nameValuePairs.add(new BasicNameValuePair("total_time", Long.toString(chatTime)));
			// The language sent is always "en", whatever the language field holds.
			nameValuePairs.add(new BasicNameValuePair("language", "en"));
		} catch (Exception e) {
			return;
		}
		RatingTask task = new RatingTask();
		task.setHandler(callbackHandler);
		task.setParams(nameValuePairs);
		task.setRequestType(4);
		task.setUrl("http://chat.example/v2/chat/rating");
		// The thread pool executor lets this request run alongside other AsyncTasks rather than
		// queue behind them.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void openRatingScreen() {
		Intent ratingIntent = new Intent(this, ChatRatingActivity.class);
		// Request code 1 is what onActivityResult checks to handle the rating result.
		startActivityForResult(ratingIntent, 1);
	}

	final void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.btnOK, new CloseDialogListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	final void onServerMessage(String data) {
		// Frames may keep arriving while the activity closes, so they are dropped once it is
		// finishing. View changes below go through runOnUiThread, so this method may be called off
		// the UI thread.
		if (isFinishing())
			return;
		Log.d("devlog", data);
		// Each frame carries one type, so at most one of the independent checks below matches.
		MessageServer message = MessageServer.getFromJson(data);

		// waiting for a partner
		if (message.type == 130) {
			ServerWaiting waitingMessage = (ServerWaiting) message.getMessage();
			// The session id saved here is what text messages are compared against later.
			chatSession.setSessionId(waitingMessage.session_id);
		}
		// chat started with a partner
		if (message.type == 140) {
			ServerStart startMessage = (ServerStart) message.getMessage();
			// The profile is kept both in prefs and in a field. The chat count and start time are
			// set here, so the daily limit counts matched chats and the rating duration starts at
			// the match.
			chatSession.setPartnerProfile(startMessage.op_profile);
			opponentProfile = startMessage.op_profile;

			runOnUiThread(new StopCountdownRunnable(this));
			AppPrefs.addChatCount(this, 1);
			chatSession.setStartTime(System.currentTimeMillis());
		}
		// partner disconnected
		if (message.type == 170) {
			runOnUiThread(new PartnerDisconnectRunnable(this));
		}
		if (message.type == 147) {
			runOnUiThread(new ConnectedStateRunnable(this));
		}
		// reconnected with a new session
		if (message.type == 145) {
			ServerReconnect reconnectMessage = (ServerReconnect) message.getMessage();
			chatSession.setSessionId(reconnectMessage.new_session);
			runOnUiThread(new ConnectedStateRetryRunnable(this));
		}
		// MESSAGE_TYPE_SERVER_END
		if (message.type == 160) {
			Log.d("devlog", "MESSAGE_TYPE_SERVER_END");
			if (!isFinishing()) {
				runOnUiThread(new ExitRunnable(this));
			}
		}

		// text message
		if (message.type == 150) {
			ServerConversation serverConversation = (ServerConversation) message.getMessage();
			// Messages start as the partner's, and the session id check below flips them to ours.
			// For example, our session "s1" and a frame with session_id "s1" become a message from
			// "You".
			ChatMessage chatMessage = new ChatMessage(opponentProfile.profile_name,
					serverConversation.message_content, false, serverConversation.date);
			if (serverConversation.session_id.equals(chatSession.getSessionId())) {
				chatMessage.setMine(true);
				chatMessage.setSenderName("You");
			}
			addMessage(chatMessage);
		}
		// receive start
		if (message.type == 116) {
			// The counter is incremented before naming, so the first file in a session is
			// receive_<session id>_1.
			messageCounter++;
			File file = StorageUtil.getOrCreateDir(this, "chat", "receive_" + chatSession.getSessionId() + "_"
					+ messageCounter);
			if (file != null) {
				receivedFilePath = file.getAbsolutePath();
				try {
					// If opening fails, the error is only logged and receiveStream is left as it
					// was.
					receiveStream = new FileOutputStream(file);
				} catch (Exception e) {
					Logger.logWarning("Error", e.toString());
				}
			}
		}
		// end receive
		if (message.type == 117) {
			// If no stream was opened, close throws a NullPointerException. It is caught and
			// logged, and no message is added.
			try {
				receiveStream.close();
				ChatMessage chatMessage = new ChatMessage(opponentProfile.profile_name, receivedFilePath, false,
						System.currentTimeMillis(), 2);
				addMessage(chatMessage);
				receiveStream = null;
			} catch (Exception e) {
				Logger.logWarning("Error", e.toString());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disconnecting is skipped when the client never connected. The field is cleared either
		// way, so a later reconnect builds a new client.
		if (socket != null && socket.isConnected()) {
			socket.disconnect();
		}
		socket = null;
		if (receiveStream != null) {
			// A transfer still open at destroy is closed here, so the file handle is released.
			try {
				receiveStream.close();
			} catch (Exception e) {
			}
		}
	}

	void addMessage(ChatMessage message) {
		// Posting to the UI thread lets socket callbacks add messages without touching views
		// directly.
		runOnUiThread(new AddMessageRunnable(this, message));
	}

	/**
	 * Plays notification sound
	 */
	public void playNotificationSound() {
		// Any failure to get or play the ringtone is logged and the sound is skipped.
		try {
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
			ringtone.play();
		} catch (Exception e) {
			Logger.logWarning("Error", e.toString());
		}
	}

	public ArrayList loadAutoCompleteWords() {
		ArrayList list = new ArrayList();
		try {
			InputStream is = this.getResources().openRawResource(R.raw.autocomplete);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			// An empty resource makes the first readLine return null, and trim throws. The catch
			// then leaves the list empty.
			String line = reader.readLine().trim();
			while (line != null) {
				// Blank lines are skipped and kept lines are trimmed, so "  hello " is stored as
				// "hello".
				if (!line.trim().equals("")) {
					list.add(line.trim());
				}
				line = reader.readLine();
			}
			reader.close();
		} catch (Exception e) {
			Logger.logWarning("Error", e.toString());
		}
		return list;
	}

	protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public void sendFile(String path) {
		try {
			// start file
			MessageServer startMessage = new MessageServer(116, new Other());
			socket.send(startMessage.toJsonString());

			// file data
			File file = new File(path);
			// The whole file is read into one array sized from its length cast to int.
			byte[] bytes = new byte[(int) file.length()];
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
			in.read(bytes, 0, bytes.length);
			in.close();
			socket.send(bytes);

			// end file
			MessageServer endMessage = new MessageServer(117, new Other());
			socket.send(endMessage.toJsonString());
		} catch (Exception e) {
			// Any failure is logged, and frames already sent are not taken back.
			Logger.logWarning("Error", e.toString());
		}
	}
}
