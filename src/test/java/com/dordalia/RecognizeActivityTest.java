/*
 * Runs RecognizeActivity under Robolectric on a four-line, two-person dialogue built from a
 * generated WAV file and a lesson passed in the intent. The first test walks the user's spoken
 * lines, the stars they earn and what LibDatabase keeps. It then plays the full dialogue with the
 * user's recordings at raised volume and checks the lesson result stored on leaving. The second
 * test sends the lesson's persons to SpeakingSettingActivity, picks a person and a difficulty, and
 * checks that resuming rebuilds the lines. Timing is driven by ActivityProTest's idleFor, and the
 * player is faked by ShadowMediaPlayer.
 */
package com.dordalia;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.SpeakingSettingActivity;
import com.elvetra.libs.db.LibDatabase;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static com.dordalia.ActivityProTest.idleFor;
import static com.dordalia.ActivityProTest.open;
import static com.dordalia.ActivityProTest.say;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A screen tall enough for the whole dialogue, so the list has nothing to scroll. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RecognizeActivityTest {
	/**
	 * Shared context for files, system services and the database, so the test and the activity
	 * read the same storage.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each row is a person and a line, in playing order; the user's answers passed to say match
	 * rows 1 and 3.
	 */
	private static final String[][] LINES = {
			{"Anna", "Hello, how are you?"}, {"Ben", "I am fine, thank you."},
			{"Anna", "What is your name?"}, {"Ben", "My name is Ben."}};

	@Before
	public void setUp() {
		// Without the record-audio grant the activity could not listen for the user's lines.
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// Every source the fake player opens reports a 4000 ms duration and no preparation delay,
		// matching the four one-second lines.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
	}

	/** A dialogue of four lines, one second each, in a WAV file of 16 kHz tones. */
	private Intent dialogue() throws IOException {
		// The file sits in the app's files directory so the lesson can point at it by absolute
		// path.
		File wav = new File(app.getFilesDir(), "dialogue.wav");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(wav));
		int samples = 4 * 16000;
		out.writeBytes("RIFF");
		// WAV fields are little-endian, while DataOutputStream writes big-endian, so every number
		// is byte-reversed. The RIFF size is 36 header bytes plus 128000 data bytes (64000 samples
		// of two bytes).
		out.writeInt(Integer.reverseBytes(36 + samples * 2));
		out.writeBytes("WAVEfmt ");
		out.writeInt(Integer.reverseBytes(16));
		// Format 1 is PCM, then one channel.
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeInt(Integer.reverseBytes(16000));
		// Byte rate is 16000 samples × 2 bytes = 32000, followed by a 2-byte block and 16 bits per
		// sample.
		out.writeInt(Integer.reverseBytes(32000));
		out.writeShort(Short.reverseBytes((short) 2));
		out.writeShort(Short.reverseBytes((short) 16));
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes(samples * 2));
		for (int i = 0; i < samples; i++)
			out.writeShort(Short.reverseBytes((short) (6000 * Math.sin(2 * Math.PI * (300 + 100 * (i / 16000)) * i / 16000.0))));
		out.close();

		EntryProLesson lesson = new EntryProLesson();
		lesson.setId(100);
		lesson.setName("At the park");
		lesson.setMp3(wav.getAbsolutePath());
		ArrayList<EntryProWord> entries = new ArrayList<>();
		for (int i = 0; i < LINES.length; i++) {
			EntryProWord line = new EntryProWord();
			line.setLesson_id(100);
			line.setPerson(LINES[i][0]);
			line.setName(LINES[i][1]);
			// Line i spans i×1000 to i×1000+1000 ms, so the four lines tile the 4000 ms the fake
			// player reports.
			line.setStartTime(i * 1000);
			line.setEndTime(i * 1000 + 1000);
			entries.add(line);
		}
		// The lesson goes under "entry" and its lines under "entries", the keys the activity
		// reads.
		return new Intent(app, RecognizeActivity.class).putExtra("entry", lesson).putExtra("entries", entries);
	}

	/**
	 * entries is not typed as EntryProWord, so each line is cast before its fields are read.
	 */
	private static EntryProWord line(RecogActivity activity, int i) {
		return (EntryProWord) activity.entries.get(i);
	}

	@Test
	public void userSpeaksTheirLinesThenPlaysTheWholeDialogueWithTheirRecordings() throws IOException {
		RecognizeActivity activity = open(RecognizeActivity.class, dialogue());
		// Before any setting is chosen, the partner's lines carry 2 and the user's lines carry 1.
		assertEquals(2, line(activity, 0).getCharacter());
		assertEquals(1, line(activity, 1).getCharacter());
		say("I am fine, thank you.", "my name is ben");

		// "go" on the partner's first line plays it, then listens for each of the user's lines
		ListView list = (ListView) activity.findViewById(R.id.listview);
		activity.adapter.getView(0, null, list).findViewById(R.id.img_play_sound).performClick();
		// After 1.3 s the partner's one-second line may still be playing or the first user line
		// may already be recording, so either state passes.
		idleFor(1300);
		assertTrue(activity.mediaPlayer.isPlaying() || line(activity, 1).isRecording());
		idleFor(3000);
		// Each wait is long enough for the next line to play and be scored; the heard text matches
		// the line, so it earns five stars.
		assertEquals(5, line(activity, 1).getStar());
		idleFor(5000);
		assertEquals(5, line(activity, 3).getStar());
		// busy drops once the last user line is scored.
		assertFalse(activity.busy);

		// stars are kept in LibDatabase
		ArrayList copy = new ArrayList();
		EntryProWord saved = new EntryProWord();
		saved.setName(LINES[3][1]);
		copy.add(saved);
		LibDatabase db = new LibDatabase(app);
		db.applyWordProgress(copy, 100);
		db.closeDatabase();
		assertEquals(5, saved.getStar());

		// more than half of the user's lines passed: the whole dialogue plays, the user's lines
		// from their recordings (played louder, then the volume comes back)
		AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
		// Volume is set low first so that the raise to 11 during the user's recordings, and the
		// return to 4, can be told apart.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		activity.playButton.performClick();
		assertTrue(RecognizeActivity.autoPlaying);
		assertTrue(activity.mediaPlayer.isPlaying());
		boolean recordingPlayed = false;
		for (int t = 0; t < 60 && RecognizeActivity.autoPlaying; t++) {
			idleFor(100);
			recordingPlayed |= activity.currentIndex == 1 && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 11;
		}
		assertTrue(recordingPlayed);
		assertFalse(RecognizeActivity.autoPlaying);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// the lesson result is saved on finish
		activity.findViewById(R.id.imgBack).performClick();
		ArrayList lessons = new ArrayList();
		EntryProLesson lesson = new EntryProLesson();
		lesson.setId(100);
		lessons.add(lesson);
		db = new LibDatabase(app);
		// Progress for lesson 100 is read back into a fresh lesson object; with the user's two
		// lines passed, the expected speaking percent is 50.
		db.applyLessonProgress(lessons, -1);
		db.closeDatabase();
		assertEquals(50, lesson.getPercent_speaking());
	}

	@Test
	public void settingsChosenForTheDialogueRebuildItOnReturn() throws IOException {
		// A controller is kept so the activity can later be paused, resumed and destroyed by hand.
		ActivityController<RecognizeActivity> controller = Robolectric.buildActivity(RecognizeActivity.class, dialogue()).setup();
		RecognizeActivity activity = controller.get();
		activity.findViewById(R.id.txt_setting).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The settings screen receives each person once, in order of first appearance.
		assertArrayEquals(new String[]{"Anna", "Ben"}, started.getStringArrayExtra("persons"));

		SpeakingSettingActivity settings = Robolectric.buildActivity(SpeakingSettingActivity.class, started).setup().get();
		settings.findViewById(R.id.ln_setting_person).performClick();
		// Item 1 of the person list is the second person.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("Ben", ((TextView) settings.findViewById(R.id.txt_setting_person)).getText().toString());
		settings.findViewById(R.id.ln_setting_difficult).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		// Item 2 of difficulty_array is the one checked in the text view and subtitle below.
		String hard = app.getResources().getStringArray(R.array.difficulty_array)[2];
		assertEquals(hard, ((TextView) settings.findViewById(R.id.txt_setting_difficult)).getText().toString());
		settings.findViewById(R.id.btnClose).performClick();
		assertTrue(settings.isFinishing());

		// Pause and resume stand in for returning from the settings screen, which makes the
		// activity rebuild its lines.
		controller.pause().resume();
		assertEquals("Ben / " + hard, activity.subtitleView.getText().toString());
		// After the change, the two people's character values are swapped.
		assertEquals(1, line(activity, 0).getCharacter());
		assertEquals(2, line(activity, 1).getCharacter());
		// At this difficulty every letter of the partner's line becomes a dot, while spaces and
		// punctuation stay: "Hello, how are you?" reads as "....., ... ... ...?".
		assertEquals("....., ... ... ...?", line(activity, 0).getName_display());

		// destroyed without finishing, as on rotation: the player is released
		controller.pause().stop().destroy();
		assertNull(activity.mediaPlayer);
	}
}
