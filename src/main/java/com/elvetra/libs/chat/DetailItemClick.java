/*
 * Opens the translate screen for the tapped message. The message content is passed as the
 * sentence, with copying allowed.
 */
package com.elvetra.libs.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvetra.libs.translate.TranslateActivityV2;

class DetailItemClick implements AdapterView.OnItemClickListener {
	final HistoryDetailActivity activity;

	DetailItemClick(HistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChatMessage message = activity.messages.get(position);
		// The position indexes straight into the activity's messages list, and a null entry there
		// is skipped without opening anything.
		if (message == null)
			return;
		Intent intent = new Intent(activity, TranslateActivityV2.class);
		intent.putExtra("isAllowCopy", true);
		intent.putExtra("sentence", message.getContent());
		activity.startActivity(intent);
	}
}
