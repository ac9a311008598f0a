/*
 * Receives the reply to the lesson-words request and opens the lesson screen with the words, the
 * lesson itself and its header shown.
 */
package com.elvetra.phatamtiengan.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dordalia.ActivityPro;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WebserviceMess;

import java.util.ArrayList;

class LessonWordsResultHandler implements Handler.Callback {
	final CateItemView view;
	final EntryProLesson lesson;

	LessonWordsResultHandler(CateItemView view, EntryProLesson lesson) {
		this.view = view;
		this.lesson = lesson;
	}

	@Override
	public boolean handleMessage(Message msg) {
		final WebserviceMess mess = (WebserviceMess) msg.obj;
		// A missing reply, or one whose data is null after a failed load, opens nothing, so the
		// tap has no visible effect.
		if (mess == null || mess.getData() == null)
			return false;

		// The same extras as the favourites list, with the lesson's header.
		Intent intent = new Intent(view.getContext(), ActivityPro.class);
		// The reply data is cast to ArrayList, so the lesson-words request must answer with a
		// list.
		intent.putExtra("entries", (ArrayList) mess.getData());
		intent.putExtra("entry", lesson);
		intent.putExtra("display_header", true);
		view.getContext().startActivity(intent);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
