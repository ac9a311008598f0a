/*
 * Turns a list of ChatMessage items into list rows and plays audio messages. Type 1 messages
 * become text rows and type 2 messages become audio rows. Each row uses a right-hand layout for
 * the user's own messages and a left-hand one otherwise. An audio row's play icon gets an
 * AudioItemClickListener, which calls playAudio; AudioPreparedListener starts the MediaPlayer
 * built there and AudioCompletionListener releases it.
 */
package com.elvetra.libs.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.libs.R;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private final Context context;
	private final List<ChatMessage> items;

	public MessageAdapter(Context context, List<ChatMessage> items) {
		this.context = context;
		// Keeps the given list itself, so changes made to that list show up after
		// notifyDataSetChanged.
		this.items = items;
	}

	@Override
	public boolean isEnabled(int position){
		// An empty adapter reports every position as disabled.
		if(getCount() == 0)
			return false;
		return super.isEnabled(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		if (items != null)
			return items.size();
		return 0;
	}

	public String getItemText(int position) {
		// An out-of-range position such as -1 gives null here, and -1 in getItemType, instead of
		// throwing.
		if(position < 0 || position >= items.size())
			return null;
		return items.get(position).getContent();
	}

	public int getItemType(int position) {
		if(position < 0 || position >= items.size())
			return -1;
		return items.get(position).type;
	}

	@Override
	public Object getItem(int position) {
		if(position < 0 || position >= items.size())
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No convertView reuse: each call inflates a fresh row, with no parent, from the layout
		// that fits the message.
		ChatMessage message = items.get(position);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if(message.type == 1) {
			View row;
			if(items.get(position).isMine())
				row = mInflater.inflate(R.layout.list_item_message_right, null);
			else
				row = mInflater.inflate(R.layout.list_item_message_left, null);
			TextView lbl = (TextView)row.findViewById(R.id.lblMsgFrom);
			TextView txt = (TextView)row.findViewById(R.id.txtMsg);
			TextView tv_date = (TextView)row.findViewById(R.id.tv_date);
			txt.setText(message.getContent());
			lbl.setText(message.getSender());
			// getTime is read as epoch milliseconds and shown as day/month/year with 24-hour time.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			tv_date.setText(sdf.format(new Date(message.getTime())));
			row.setTag(message);
			return row;
		} else if (message.type == 2) {
			View row;
			if(items.get(position).isMine())
				row = mInflater.inflate(R.layout.item_chat_mp3_right, null);
			else
				row = mInflater.inflate(R.layout.item_chat_mp3_left, null);

			TextView lbl = (TextView)row.findViewById(R.id.lblMsgFrom);
			ImageView play = (ImageView) row.findViewById(R.id.iv_mp3);
			TextView tv_date = (TextView)row.findViewById(R.id.tv_date);

			// Audio rows show no content text; the content is only passed on for playback.
			play.setOnClickListener(new AudioItemClickListener(this, message));
			lbl.setText(message.getSender());
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			tv_date.setText(sdf.format(new Date(message.getTime())));
			row.setTag(message);
			return row;
		}
		return null;
	}

	private MediaPlayer mediaPlayer;
	public void playAudio(String path) {

		// A null or empty path, or a missing file, returns without creating a player.
		if (path == null || path.equals("")) return;
		try {
			File file = new File(path);
			if (!file.exists()) return;
			FileInputStream fis = new FileInputStream(file);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
			mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
			// The stream can be closed right after setDataSource, since the player no longer needs
			// the descriptor once that call returns.
			mediaPlayer.setDataSource(fis.getFD());
			fis.close();
			mediaPlayer.prepare();
		} catch (Exception e) {
		}
	}
}
