package com.dordalia;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.phatamtiengan.data.WebserviceTask;
import com.elvetra.phatamtiengan.entry.EntryProCate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityProTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private EntryProLesson lesson;

	/** The data service's reply to one request, as its callers get it. */
	static Object load(int messId, Object data) {
		final Object[] reply = new Object[1];
		WebserviceMess request = new WebserviceMess();
		request.setMessId(messId);
		request.setData(data);
		Handler handler = new Handler(Looper.getMainLooper(), msg -> {
			reply[0] = ((WebserviceMess) msg.obj).getData();
			return true;
		});
		new WebserviceTask(RuntimeEnvironment.getApplication(), handler, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		for (int i = 0; i < 500 && reply[0] == null; i++) {
			ShadowLooper.idleMainLooper();
			sleep();
		}
		return reply[0];
	}

	static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
		}
	}

	/** Lines the stand-in microphone hears next. */
	static void say(String... lines) throws IOException {
		FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "microphone.txt"));
		for (String line : lines)
			out.write(line + "\n");
		out.close();
	}

	/** Starts the screen as a lesson tap does and waits until its recognizer is set up. */
	static <T extends RecogActivity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		for (int i = 0; i < 500 && (activity.progressDialog == null || activity.progressDialog.isShowing()); i++) {
			ShadowLooper.idleMainLooper();
			sleep();
		}
		assertNotNull(activity.recognizer);
		return activity;
	}

	static void idleFor(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Before
	public void setUp() {
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		load(1, null);
		ArrayList cates = (ArrayList) load(4, null);
		lesson = (EntryProLesson) ((EntryProCate) cates.get(0)).lessons.get(0);
	}

	private ActivityPro openLesson() {
		Intent intent = new Intent(app, ActivityPro.class);
		intent.putExtra("entries", (ArrayList) load(5, lesson));
		intent.putExtra("entry", lesson);
		intent.putExtra("display_header", true);
		intent.putExtra("display_fav", false);
		return open(ActivityPro.class, intent);
	}

	private WordItemView row(RecogActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		return (WordItemView) activity.adapter.getView(position, null, list);
	}

	@Test
	public void saidWordGetsStarsThatShowAgainWhenTheLessonReopens() throws IOException {
		ActivityPro activity = openLesson();
		EntryProWord sit = (EntryProWord) activity.entries.get(0);
		assertEquals("sit", sit.getName());
		say("sit");
		row(activity, 0).findViewById(R.id.frm_recognize).performClick();
		assertTrue(sit.isRecording());
		idleFor(3000);
		assertEquals(5, sit.getStar());
		assertFalse(sit.isRecording());
		assertTrue(row(activity, 0).findViewById(R.id.img_star5).isSelected());

		// silence: no star, the fail toast
		EntryProWord second = (EntryProWord) activity.entries.get(1);
		idleFor(500);
		row(activity, 1).findViewById(R.id.frm_recognize).performClick();
		idleFor(4000);
		assertEquals(0, second.getStar());
		assertEquals(app.getString(R.string.recognize_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		activity.finish();

		ActivityPro again = openLesson();
		assertEquals(5, ((EntryProWord) again.entries.get(0)).getStar());
		assertTrue(row(again, 0).findViewById(R.id.img_star5).isSelected());
	}
}
