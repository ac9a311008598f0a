/*
 * Tests GamePracticeActivity in its three modes, the minimum word count of both practice screens
 * and the word image path, using four fixed words turned into WordEntryPractice entries. Static
 * helpers build entries, advance the main looper, read view texts, query the favourites table and
 * click an answer button. start launches a game, idles past the intro, presses start and idles
 * again, so a question is on screen before answer runs. Progress depends on the idle calls: 600 ms
 * after starting and 3000 ms after an answer let the activity move to the next question or the
 * result screen.
 */
package com.elvetra.libs.practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.ImageButtonAnswer;
import com.elvetra.libs.common.SoundPlayer;
import com.elvetra.libs.db.LibDatabase;
import com.elvetra.libs.entry.WordEntryPractice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePracticeActivityTest
{
    /**
     * Each row is word, meaning, example; every example contains its word, and four rows is the
     * count the game asks for.
     */
    static final String[][] WORDS = {{"fish", "con cá", "The fish swims."}, {"milk", "sữa", "I drink milk."},
            {"bed", "cái giường", "Go to bed."}, {"sit", "ngồi", "Please sit down."}};

    static ArrayList<WordEntryPractice> entries(String[][] words)
    {
        ArrayList<WordEntryPractice> list = new ArrayList<>();
        for (String[] w : words)
        {
            WordEntryPractice e = new WordEntryPractice();
            e.setName(w[0]);
            e.setMean(w[1]);
            e.setExample_en(w[2]);
            // The image name is the word plus .png, so the fish entry maps to fish.png both
            // locally and on the server.
            e.setImage(w[0] + ".png");
            list.add(e);
        }
        return list;
    }

    static void idle(long ms)
    {
        // Runs the tasks due within that many milliseconds on the main looper and advances its
        // clock, so posted delays pass without sleeping.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static String text(Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean favourite(Context ctx, String word)
    {
        // A new database is opened on each call and closed in finally; the result is true when a
        // row with that name exists.
        SQLiteDatabase db = new LibDatabase(ctx).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT name FROM fav_word_tbl WHERE name=?", new String[]{word}))
        {
            return c.moveToFirst();
        }
        finally
        {
            db.close();
        }
    }

    /** Answers the current question: the right button, or the first wrong one. */
    static void answer(GamePracticeActivity a, boolean right)
    {
        WordEntryPractice entry = a.currentEntry();
        // Mode 1 buttons carry meanings and the other modes carry the word, so the correct answer
        // is chosen by mode.
        String correct = a.mode == 1 ? entry.getMeanNote() : entry.getWord();
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4})
        {
            ImageButtonAnswer button = a.findViewById(id);
            // With right false this picks the first button whose answer differs from the correct
            // one.
            if (button.answer.equals(correct) == right)
            {
                // A disabled button would mean the activity is still showing feedback for the last
                // answer.
                assertTrue(button.isEnabled());
                button.performClick();
                return;
            }
        }
        // Reached only when no button matches, for example when right is true and no button holds
        // the correct answer.
        fail("no button");
    }

    GamePracticeActivity start(int mode)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePracticeActivity.class)
                .putExtra("entries", entries(WORDS)).putExtra("mode", mode);
        GamePracticeActivity a = Robolectric.buildActivity(GamePracticeActivity.class, intent).setup().get();
        idle(600);
        a.findViewById(R.id.btn_start_lesson).performClick();
        idle(600);
        return a;
    }

    @Test
    public void eachModeAsksFourQuestionsListsTheMissedWordAndReplaysIt()
    {
        // One loop covers all three modes, each with its own activity.
        for (int mode = 1; mode <= 3; mode++)
        {
            GamePracticeActivity a = start(mode);
            WordEntryPractice first = a.currentEntry();
            if (mode == 1)
            {
                // Mode 1 hides the written question and only plays the word.
                assertEquals(View.GONE, a.findViewById(R.id.txt_question).getVisibility());
                TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
                // The text-to-speech init is fired by hand so that the voice is ready before the
                // sound button is pressed.
                shadowOf(voice).getOnInitListener().onInit(TextToSpeech.SUCCESS);
                a.findViewById(R.id.img_play_sound).performClick();   // no recorded sound: the voice says it
                assertEquals(first.getWord(), shadowOf(voice).getLastSpokenText());
                // a recorded sound plays, the first one too
                ReflectionHelpers.setStaticField(SoundPlayer.class, "player", null);
                ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
                first.setMp3(new File(a.getFilesDir(), "fish.mp3").getPath());
                a.findViewById(R.id.img_play_sound).performClick();
                assertTrue(((MediaPlayer) ReflectionHelpers.getStaticField(SoundPlayer.class, "player")).isPlaying());
            }
            else if (mode == 2)
                assertEquals(first.getMeanNote(), text(a, R.id.txt_question));
            else
                assertFalse(text(a, R.id.txt_question_example).contains(first.getWord()));
            assertEquals("1/4", text(a, R.id.txt_current_pos));

            // A wrong answer shows one of the incorrect strings and adds the word to the
            // favourites table.
            answer(a, false);
            assertTrue(Arrays.asList(a.getResources().getStringArray(R.array.incorrect)).contains(text(a, R.id.tv_listening_practice_check)));
            assertTrue(favourite(a, first.getWord()));
            for (int i = 1; i < 4; i++)
            {
                // 3000 ms lets the feedback pass, and the position advances from 2/4 to 4/4.
                idle(3000);
                assertEquals((i + 1) + "/4", text(a, R.id.txt_current_pos));
                answer(a, true);
            }
            idle(3000);

            // One miss gives the fail guide with the count 1; the list holds only the missed word,
            // and tapping it copies the word to the clipboard.
            assertEquals(a.getString(R.string.listening_practice_guide_finish_fail, 1), text(a, R.id.tv_listening_practice_guide));
            ListView list = a.findViewById(R.id.listWord);
            assertEquals(1, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
            ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(first.getWord(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // Retrying replays the missed word, so the same entry comes back first.
            a.findViewById(R.id.btn_start_lesson_fail).performClick();
            idle(600);
            assertSame(first, a.currentEntry());
            assertEquals("1/4", text(a, R.id.txt_current_pos));
            answer(a, true);
            idle(3000);
            // Back during the game asks for confirmation; confirming returns to the guide, and a
            // second back finishes.
            a.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(600);
            assertEquals(View.VISIBLE, a.findViewById(R.id.ln_guide_listening_practice).getVisibility());
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void tooFewUsableWordsShowTheMessageAndFinish()
    {
        // clone copies only the outer array, but row 3 is replaced, not changed, so WORDS stays as
        // it is.
        String[][] words = WORDS.clone();
        // Row 3's example no longer contains "sit" in that case, leaving three usable words where
        // mode 3 asks for four.
        words[3] = new String[]{"sit", "ngồi", "Sit down."};   // mode 3 needs the word itself in the example
        Intent game = new Intent(RuntimeEnvironment.getApplication(), GamePracticeActivity.class)
                .putExtra("entries", entries(words)).putExtra("mode", 3);
        Intent spelling = new Intent(RuntimeEnvironment.getApplication(), ListeningPracticeActivity.class)
                .putExtra("entries", entries(new String[][]{WORDS[0], {"sit", " ", ""}}));   // a blank meaning does not count
        for (Intent intent : new Intent[]{game, spelling})
        {
            Class<? extends Activity> type = intent == game ? GamePracticeActivity.class : ListeningPracticeActivity.class;
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            idle(100);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // The message takes the required count: 4 for the game, 2 for listening.
            assertEquals(a.getString(R.string.game_not_enough_word, intent == game ? 4 : 2), shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(100);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void withoutPurchaseTheWordImageStaysLocalAndOnlineItComesFromTheServer() throws Exception
    {
        Context ctx = RuntimeEnvironment.getApplication();
        WordEntryPractice fish = entries(WORDS).get(0);
        // With false the path stays local, ending in /img/fish.png; with true it is the server URL
        // plus the name and ?size=300.
        String local = fish.getImgPath_IncOnline(false, ctx, 300, false);
        assertTrue(local.endsWith("/img/fish.png"));
        String online = fish.getImgPath_IncOnline(true, ctx, 300, false);
        assertEquals(ctx.getString(R.string.url_word_images) + "fish.png?size=300", online);

        // Once the local file exists, it is returned even when true is passed.
        new File(local).createNewFile();   // a downloaded picture is used even online
        assertEquals(local, fish.getImgPath_IncOnline(true, ctx, 300, false));

        Intent intent = new Intent(ctx, GamePracticeActivity.class).putExtra("entries", entries(WORDS));
        Activity game = Robolectric.buildActivity(GamePracticeActivity.class, intent).setup().get();
        // Clicking the question image starts an intent whose EXTRA_INTENT is an ACTION_SEND
        // intent.
        game.findViewById(R.id.img_question).performClick();
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
