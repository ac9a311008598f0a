package com.elvetra.phatamtiengan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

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
    private final ArrayList<MediaPlayer> players = new ArrayList<>();
    private EntryProLesson lesson;
    private ArrayList words;

    /** Every sound can be played; the lesson /ɪ/ and its words come from the data service. */
    @Before
    public void setUp()
    {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AppPrefs.setLanguageCode(context, "vi");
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
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The word's own sound played: its recording from the data file, else the voice said it. */
    private void assertWordPlayed(EntryProWord word)
    {
        shadowOf(getMainLooper()).idle();
        PronounceDatabase db = new PronounceDatabase(context);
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
            int best = -1;
            for (int k = 0; k < keys.length; k++)
                if (ipa.startsWith(keys[k]) && (best < 0 || keys[k].length() > keys[best].length()))
                    best = k;
            assertTrue("no key for " + ipa, best >= 0);
            typed.add(best);
            ipa = ipa.substring(keys[best].length());
        }
        return typed;
    }

    private int savedIndex(String key)
    {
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

        read.wordInput.setText(word.getName().toUpperCase());
        read.checkLayout.performClick();
        assertIcon(R.drawable.error, read.resultIcon);
        assertFailSound(read.failSoundPlayer);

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
        read.previousButton.performClick();
        assertEquals("3/3", read.indexText.getText().toString());
        assertEquals(2, savedIndex("PRACTICE_READ_INDEX"));
        read.nextButton.performClick();
        assertSame(word, read.currentWord);
        assertEquals(View.GONE, read.resultLayout.getVisibility());
        assertEquals(0, savedIndex("PRACTICE_READ_INDEX"));
    }
}
