/*
 * Robolectric tests of the lesson screen. Each test loads data through the same background
 * webservice task the app uses, opens a lesson the way a tap on it does, and drives rows through
 * clicks and through lines written to a file for the recognizer. They check the stars given after
 * recognition and their storage, where a word's sound comes from, the raised volume while one's
 * own recording plays, the favourite mark, the header, and the percent saved when the screen is
 * left. setUp requests message 1 first and then takes the first lesson of the first category from
 * message 4.
 */
package com.dordalia;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elvetra.libs.R;
import com.elvetra.libs.db.LibDatabase;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.data.WebserviceTask;
import com.elvetra.phatamtiengan.entry.EntryProCate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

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
	/**
	 * Shadows of every media player created, collected by the create listener set in setUp, so a
	 * test can check the last one started.
	 */
	private final ArrayList<ShadowMediaPlayer> players = new ArrayList<>();

	/** The data service's reply to one request, as its callers get it. */
	static Object load(int messId, Object data) {
		// A one-element array so the handler lambda can hand the reply out to this method.
		final Object[] reply = new Object[1];
		WebserviceMess request = new WebserviceMess();
		request.setMessId(messId);
		request.setData(data);
		// The handler is bound to the main looper, so the reply only arrives while the test idles
		// that looper.
		Handler handler = new Handler(Looper.getMainLooper(), msg -> {
			reply[0] = ((WebserviceMess) msg.obj).getData();
			return true;
		});
		new WebserviceTask(RuntimeEnvironment.getApplication(), handler, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// Polls up to 500 times with 20 ms sleeps, about ten seconds, idling the main looper each
		// time so onPostExecute and the handler run; a reply with null data looks the same as no
		// reply and waits the full time before returning null.
		for (int i = 0; i < 500 && reply[0] == null; i++) {
			ShadowLooper.idleMainLooper();
			sleep();
		}
		return reply[0];
	}

	static void sleep() {
		try {
			// An interruption is swallowed; the polling loops simply go round again.
			Thread.sleep(20);
		} catch (InterruptedException e) {
		}
	}

	/** Lines the stand-in microphone hears next. */
	static void say(String... lines) throws IOException {
		// The file is overwritten on each call, one line per argument.
		FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "microphone.txt"));
		for (String line : lines)
			out.write(line + "\n");
		out.close();
	}

	/** Starts the screen as a lesson tap does and waits until its recognizer is set up. */
	static <T extends RecogActivity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Waits until the progress dialog has been created and then dismissed, with the same 500
		// by 20 ms bound as load.
		for (int i = 0; i < 500 && (activity.progressDialog == null || activity.progressDialog.isShowing()); i++) {
			ShadowLooper.idleMainLooper();
			sleep();
		}
		// Fails at once if the recognizer is still not set up after the wait.
		assertNotNull(activity.recognizer);
		return activity;
	}

	static void idleFor(int ms) {
		// Advances the main looper's clock by the given time and runs the messages due in it,
		// without real sleeping.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Before
	public void setUp() {
		// Recording permission is granted up front so recognition can start.
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// Every media source reports 800 ms of length and no preparation delay, so players start
		// at once and finish within the time a test idles.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Message 1 runs before the category list is loaded; its reply is not used.
		load(1, null);
		ArrayList cates = (ArrayList) load(4, null);
		// The first lesson of the first category, which most tests open.
		lesson = (EntryProLesson) ((EntryProCate) cates.get(0)).lessons.get(0);
	}

	private ActivityPro openLesson() {
		Intent intent = new Intent(app, ActivityPro.class);
		// The words come from message 5 for the current lesson field, so reassigning lesson
		// changes what openLesson opens.
		intent.putExtra("entries", (ArrayList) load(5, lesson));
		intent.putExtra("entry", lesson);
		intent.putExtra("display_header", true);
		intent.putExtra("display_fav", false);
		return open(ActivityPro.class, intent);
	}

	private WordItemView row(RecogActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Asks the adapter for a fresh view of the position, so the row reflects the entry's
		// current state even when the list has not laid it out.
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
		// the row's icon colours reach the microphone: transparent, so it shows as drawn
		assertEquals(new PorterDuffColorFilter(0x00ffffff, PorterDuff.Mode.SRC_ATOP), ((SpeakerView) row(activity, 0).findViewById(R.id.speaker)).microIcon.getColorFilter());
		// Three seconds of looper time let recognition finish and score the word.
		idleFor(3000);
		// Saying the word itself is expected to give the full five stars.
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

		// Reopening rebuilds the words from message 5, so the five stars must have been stored,
		// not only kept in memory.
		ActivityPro again = openLesson();
		assertEquals(5, ((EntryProWord) again.entries.get(0)).getStar());
		assertTrue(row(again, 0).findViewById(R.id.img_star5).isSelected());
		again.finish();

		// a word of a later category that has stars in the shipped data: the new score replaces them
		lesson = (EntryProLesson) ((EntryProCate) ((ArrayList) load(4, null)).get(1)).lessons.get(4);
		ActivityPro longVowel = openLesson();
		EntryProWord bird = (EntryProWord) longVowel.entries.get(0);
		assertEquals("bird", bird.getName());
		assertEquals(3, bird.getStar());
		say("bird");
		row(longVowel, 0).findViewById(R.id.frm_recognize).performClick();
		idleFor(3000);
		longVowel.finish();
		// After reopening, the new score of 5 has replaced the earlier 3.
		assertEquals(5, ((EntryProWord) openLesson().entries.get(0)).getStar());
		int birdRows = 0;
		for (EntryProWord saved : new LibDatabase(app).getAllWordEntry(false, lesson.getId()))
			birdRows += saved.getName().equals("bird") ? 1 : 0;
		// Exactly one bird row for the lesson, so storing the score updated the word's row instead
		// of adding another.
		assertEquals(1, birdRows);
	}

	@Test
	public void wordSoundComesFromTheDatabaseOrTheVoiceAndOwnRecordingPlaysLouderThenVolumeReturns() throws IOException {
		ActivityPro activity = openLesson();
		// the lesson's first word has its sound in the database
		players.clear();
		row(activity, 0).findViewById(R.id.img_play_sound).performClick();
		// The last created player is checked, since others may have been created before the tap.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
		assertEquals(DataSource.toDataSource(new File(app.getCacheDir(), "word.mp3").getAbsolutePath()), players.get(players.size() - 1).getDataSource());
		// the others are spoken
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The voice's init callback is fired by hand so speaking is ready before the second row is
		// tapped.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		row(activity, 1).findViewById(R.id.img_play_sound).performClick();
		assertEquals(((EntryProWord) activity.entries.get(1)).getName(), shadowOf(tts).getLastSpokenText());

		AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
		// Music volume starts at 4 so the test can see it raised to 11 while the recording plays
		// and back at 4 once the 800 ms clip has ended within the 1000 ms idled.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		say("sit");
		row(activity, 0).findViewById(R.id.frm_recognize).performClick();
		idleFor(3000);
		WordItemView sit = row(activity, 0);
		assertEquals(View.VISIBLE, sit.findViewById(R.id.img_your_sound).getVisibility());
		sit.findViewById(R.id.img_your_sound).performClick();
		assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		idleFor(1000);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void favouriteStarOfARowIsKeptAndListed() {
		ActivityPro activity = openLesson();
		EntryProWord word = (EntryProWord) activity.entries.get(2);
		boolean before = word.isFavorite();
		row(activity, 2).findViewById(R.id.im_favorite).performClick();
		// The tap flips the mark either way, so the test holds whatever the stored mark was.
		assertEquals(!before, word.isFavorite());

		boolean listed = false;
		// Message 6 replies the favourites list; the word must be listed exactly when it is now
		// marked.
		for (Object o : (ArrayList) load(6, null))
			listed |= ((EntryProWord) o).getName().equals(word.getName());
		assertEquals(!before, listed);
	}

	@Test
	public void headerShowsTheLessonDescriptionImageAndSound() {
		// The language code is set before opening, so the header's description is loaded for that
		// language.
		AppPrefs.setLanguageCode(app, "fr");
		ActivityPro activity = openLesson();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// The single header view is the lesson header, shown because display_header is true.
		assertEquals(1, list.getHeaderViewsCount());
		android.widget.TextView des = (android.widget.TextView) activity.findViewById(R.id.txt_pro_des);
		assertEquals(com.elvetra.phatamtiengan.util.TextLoader.getLessonDescription(app, lesson), des.getText().toString());
		assertFalse(des.getText().toString().isEmpty());
		assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.img_pro)).getDrawable());
		players.clear();
		activity.findViewById(R.id.img_pro_sound).performClick();
		// players was cleared before the tap, so index 0 is the player of the header's sound.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void finishingSavesTheLessonResultShownInTheCategoryList() throws IOException {
		ActivityPro activity = openLesson();
		say("sit");
		row(activity, 0).findViewById(R.id.frm_recognize).performClick();
		idleFor(3000);
		// Leaving through the back button is what stores the lesson result.
		activity.findViewById(R.id.imgBack).performClick();
		assertTrue(activity.isFinishing());
		EntryProLesson saved = (EntryProLesson) ((EntryProCate) ((ArrayList) load(4, null)).get(0)).lessons.get(0);
		// The percent is the stars won over the most stars possible, five per entry, in integer
		// division: one word with 5 stars in a lesson of 10 words gives 500 / 50 = 10.
		assertEquals(5 * 100 / (5 * activity.entries.size()), saved.getPercent());
	}
}
