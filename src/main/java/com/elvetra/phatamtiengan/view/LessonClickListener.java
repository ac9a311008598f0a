/*
 * Starts a background load of a lesson's words when its row is tapped, and hands the reply to a
 * callback that opens the lesson with them.
 */
package com.elvetra.phatamtiengan.view;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.phatamtiengan.data.WebserviceTask;

class LessonClickListener implements View.OnClickListener {
	final CateItemView view;
	final EntryProLesson lesson;

	LessonClickListener(CateItemView view, EntryProLesson lesson) {
		this.view = view;
		this.lesson = lesson;
	}

	@Override
	public void onClick(View v) {
		WebserviceMess mess = new WebserviceMess();
		// Message id 5 loads the lesson's words; LessonWordsResultHandler opens the lesson with them.
		mess.setMessId(5);
		mess.setData(lesson);
		// The Handler is created on the thread running onClick, the main thread, so the reply
		// callback runs there; the thread-pool executor lets this load run beside other tasks.
		new WebserviceTask(view.getContext(), new Handler(new LessonWordsResultHandler(view, lesson)), mess)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
