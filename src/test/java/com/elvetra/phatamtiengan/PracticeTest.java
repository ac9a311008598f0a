/*
 * Tests the reading, listening and writing practice screens, and how a lesson screen opens them,
 * under Robolectric. setUp makes every MediaPlayer source playable and records each created
 * player, stores Vietnamese as the language and loads the lesson's three words from the data
 * service. start launches a screen with those words and completes speech-engine setup. Answers go
 * in through inputs or key grids, with keysFor turning a pronunciation into key positions.
 * Verdicts are read from the result icon and fail sound, and assertWordPlayed expects a recording
 * when the database has one and spoken text otherwise. Positions are read back from the MY_REF
 * preferences.
 */
package com.elvetra.phatamtiengan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dordalia.ActivityPro;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.data.WebserviceTaskTest;
import com.elvetra.phatamtiengan.database.PronounceDatabase;
import com.elvetra.phatamtiengan.entry.EntryProPlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every player created during a test, in creation order, so the last entry is the newest.
     */
    private final ArrayList<MediaPlayer> players = new ArrayList<>();
    private EntryProLesson lesson;
    private ArrayList words;

    /** Every sound can be played; the lesson /ɪ/ and its words come from the data service. */
    @Before
    public void setUp()
    {
        // MediaInfo(400, 0) gives every source a 400 ms duration and no preparation delay, so any
        // source the screens set can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AppPrefs.setLanguageCode(context, "vi");
        // Called with 1, then with 5 and the lesson; the second call's message carries the
        // lesson's three words.
        WebserviceTaskTest.run(context, 1, null);
        lesson = new EntryProLesson();
        lesson.setId(1);
        lesson.setPhatamtienganh_cate_id("1");
        words = (ArrayList) ((com.elvetra.libs.entry.WebserviceMess) WebserviceTaskTest.run(context, 5, lesson).obj).getData();
        assertEquals(3, words.size());
    }

    private <T extends Activity> T start(Class<T> screen)
    {
        Intent intent = new Intent(context, screen).putExtra("entries", words).putExtra("EXTRA_TITLE_PRONOUNCE", "Read");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // the device's speech engine is ready
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Idles so anything the screen posts once speech is ready has run before the test
        // continues.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The word's own sound played: its recording from the data file, else the voice said it. */
    private void assertWordPlayed(EntryProWord word)
    {
        shadowOf(getMainLooper()).idle();
        PronounceDatabase db = new PronounceDatabase(context);
        // The database picks the branch. A word with stored audio must be playing from cache file
        // word.mp3 on the newest player; any other must have been spoken.
        boolean recorded = db.getWordAudio(word.getId()) != null;
        db.close();
        if (recorded)
        {
            MediaPlayer last = players.get(players.size() - 1);
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(last).getState());
            assertEquals(DataSource.toDataSource(new File(context.getCacheDir(), "word.mp3").getAbsolutePath()), shadowOf(last).getDataSource());
        }
        else
            assertEquals(word.getName(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    private static void assertIcon(int drawable, ImageView icon)
    {
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private static void assertFailSound(MediaPlayer player)
    {
        assertEquals(R.raw.answer_fail, shadowOf(player).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    /** The key labels that make up the IPA, longest key first. */
    private static ArrayList<Integer> keysFor(String ipa, String[] keys)
    {
        ArrayList<Integer> typed = new ArrayList<>();
        while (!ipa.isEmpty())
        {
            // Greedy longest match: among keys that prefix the rest, the longest wins, and ties
            // keep the lower index. For keys {"a","t","ts"} and "tsa", "ts" (2) beats "t", then
            // "a" (0) follows, giving [2, 0].
            int best = -1;
            for (int k = 0; k < keys.length; k++)
                if (ipa.startsWith(keys[k]) && (best < 0 || keys[k].length() > keys[best].length()))
                    best = k;
            // Without a match, substring would get index -1; the assert instead fails with the
            // unmatched text named.
            assertTrue("no key for " + ipa, best >= 0);
            typed.add(best);
            ipa = ipa.substring(keys[best].length());
        }
        return typed;
    }

    private int savedIndex(String key)
    {
        // Positions are saved zero-based, and -1 means none was saved.
        return context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt(key, -1);
    }

    @Test
    public void readPracticeChecksTheTypedWord()
    {
        PracticeReadActivity read = start(PracticeReadActivity.class);
        assertEquals("Read", read.<android.widget.TextView>findViewById(R.id.txtTitle).getText().toString());
        EntryProWord word = read.currentWord;
        assertEquals(word.getPro(), read.transText.getText().toString());
        assertEquals("1/3", read.indexText.getText().toString());

        // Matching is case-sensitive, so the uppercased name is wrong and the fail sound plays.
        read.wordInput.setText(word.getName().toUpperCase());
        read.checkLayout.performClick();
        assertIcon(R.drawable.error, read.resultIcon);
        assertFailSound(read.failSoundPlayer);

        // Surrounding spaces are ignored and Enter gives the verdict. Check afterwards plays the
        // word and shows its name and meaning.
        read.wordInput.setText(" " + word.getName() + " ");
        read.wordInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertIcon(R.drawable.checkmedia, read.resultIcon);
        read.checkLayout.performClick();
        assertWordPlayed(word);
        assertEquals(View.VISIBLE, read.resultLayout.getVisibility());
        assertEquals(word.getName(), read.resultName.getText().toString());
        assertFalse(read.resultMean.getText().toString().isEmpty());

        read.clearButton.performClick();
        assertEquals("", read.wordInput.getText().toString());
        // Previous from the first of three wraps to 3/3, saved as 2. Next wraps back to index 0
        // and the same word, hiding the result.
        read.previousButton.performClick();
        assertEquals("3/3", read.indexText.getText().toString());
        assertEquals(2, savedIndex("PRACTICE_READ_INDEX"));
        read.nextButton.performClick();
        assertSame(word, read.currentWord);
        assertEquals(View.GONE, read.resultLayout.getVisibility());
        assertEquals(0, savedIndex("PRACTICE_READ_INDEX"));
    }

    @Test
    public void listenPracticeBuildsTheHeardSoundFromTheKeys() throws Exception
    {
        PracticeListenActivity listen = start(PracticeListenActivity.class);
        EntryProWord word = listen.currentWord;
        // The input shows this placeholder while nothing is typed, and again after clearing.
        String placeholder = context.getString(R.string.enter_word_write);
        assertEquals(placeholder, listen.wordInput.getText().toString());

        // from the fourth key on each key sounds its own file, key_sound_list[position - 2]
        for (int k = 3; k < listen.keys.length; k++)
            listen.getAssets().openFd("mp3/" + listen.keySounds[k - 2]).close();
        String ipa = listen.getPronunciation();
        // Each key press plays its sound through audioPlayer and appends its label, building the
        // whole pronunciation in the input.
        for (int k : keysFor(ipa, listen.keys))
            listen.keyGrid.performItemClick(null, k, k);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(listen.audioPlayer).getState());
        assertEquals(ipa, listen.wordInput.getText().toString());

        listen.checkLayout.performClick();
        assertIcon(R.drawable.checkmedia, listen.resultIcon);
        assertWordPlayed(word);
        assertEquals(word.getName(), listen.resultName.getText().toString());
        assertEquals(ipa, listen.resultTrans.getText().toString());
        assertFalse(listen.resultMean.getText().toString().isEmpty());

        // Delete drops one character, so a pronunciation of length n shows its first n-1
        // characters and is then wrong.
        listen.deleteButton.performClick();
        assertEquals(ipa.substring(0, ipa.length() - 1), listen.wordInput.getText().toString());
        listen.checkLayout.performClick();
        assertIcon(R.drawable.error, listen.resultIcon);
        assertFailSound(listen.failSoundPlayer);
        // Clearing brings back the placeholder while typedAnswer becomes empty, so the shown text
        // and the answer differ.
        listen.clearButton.performClick();
        assertEquals(placeholder, listen.wordInput.getText().toString());
        assertEquals("", listen.typedAnswer);

        // With the last spoken text and the player list emptied, assertWordPlayed sees only what
        // the sound button does; a recording must come from a newly created player.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
        players.clear();
        listen.soundButton.performClick();
        assertWordPlayed(word);

        // Moving to another word also plays it, as the check on the new current word shows.
        listen.previousButton.performClick();
        assertEquals(2, savedIndex("PRACTICE_LISTEN_INDEX"));
        assertWordPlayed(listen.currentWord);
        listen.nextButton.performClick();
        assertSame(word, listen.currentWord);
        assertEquals(0, savedIndex("PRACTICE_LISTEN_INDEX"));
    }

    @Test
    public void writePracticeBuildsTheShownWordsSound()
    {
        PracticeWriteActivity write = start(PracticeWriteActivity.class);
        EntryProWord word = write.currentEntry;
        assertEquals(word.getName(), write.resultNameText.getText().toString());
        // The write screen shows the word's name, not the example-sound image.
        assertTrue(write.resultNameText.isShown());
        assertFalse(write.exampleSoundImage.isShown());

        // The target is the pronunciation without brackets, entered key by key through the grid.
        String ipa = write.getProWithoutBrackets();
        ArrayList<Integer> typed = keysFor(ipa, write.keyLabels);
        for (int k : typed)
            write.keyGrid.performItemClick(null, k, k);
        write.keyGrid.performItemClick(null, 0, 0); // a stress mark does not count
        write.checkButton.performClick();
        assertIcon(R.drawable.checkmedia, write.resultImage);
        assertWordPlayed(word);
        assertEquals(ipa, write.resultTransText.getText().toString());
        assertFalse(write.resultMeanText.getText().toString().isEmpty());

        write.clearButton.performClick();
        // Only the first key of the answer, typed after clearing, gives a wrong answer.
        write.keyGrid.performItemClick(null, typed.get(0), 0);
        write.checkButton.performClick();
        assertIcon(R.drawable.error, write.resultImage);
        assertFailSound(write.failPlayer);
        // Deleting the only typed key brings the placeholder back.
        write.deleteButton.performClick();
        assertEquals(context.getString(R.string.enter_word_write), write.wordText.getText().toString());

        // Next moves to 2/3, saved as 1. Two steps back reach index 0 and then wrap to 2, the
        // third word.
        write.nextButton.performClick();
        assertEquals("2/3", write.indexText.getText().toString());
        assertEquals(1, savedIndex("PRACTICE_WRITE_INDEX"));
        write.previousButton.performClick();
        write.previousButton.performClick();
        assertEquals(2, savedIndex("PRACTICE_WRITE_INDEX"));
        assertEquals(((EntryProWord) write.entries.get(2)).getName(), write.resultNameText.getText().toString());
    }

    @Test
    public void aLessonOffersItsPracticeWithItsWords()
    {
        // Built first so it exists when the start_practice broadcast is sent at the end.
        ActivityProCates cates = Robolectric.buildActivity(ActivityProCates.class).setup().get();
        Intent lessonScreen = new Intent(context, ActivityPro.class).putExtra("entry", lesson)
                .putExtra("entries", words).putExtra("display_header", true);
        ActivityPro pro = Robolectric.buildActivity(ActivityPro.class, lessonScreen).setup().get();
        // The practice menu opens PracticeActivity, whose intent is taken from the lesson screen's
        // shadow.
        pro.findViewById(R.id.menu_practice).performClick();
        PracticeActivity menu = Robolectric.buildActivity(PracticeActivity.class, shadowOf(pro).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();

        // Choosing listening starts PracticeListenActivity with the menu_listen title and the
        // lesson's id 1. The launch is read from the application's shadow after idling.
        menu.findViewById(R.id.practice_listen).performClick();
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PracticeListenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(context.getString(R.string.menu_listen), started.getStringExtra("EXTRA_TITLE_PRONOUNCE"));
        assertEquals(1, started.getIntExtra("EXTRA_ID_PRONOUNCE", 0));
        PracticeListenActivity listen = Robolectric.buildActivity(PracticeListenActivity.class, started).setup().get();
        // Built from that intent, the listen screen stays open with all the lesson's words.
        assertFalse(listen.isFinishing());
        assertEquals(words.size(), listen.entries.size());

        // a broadcast that brings no lesson starts nothing
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LocalBroadcastManager.getInstance(cates).sendBroadcast(new Intent("start_practice").putExtra("id", ActivityProCates.TAB_READ));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
