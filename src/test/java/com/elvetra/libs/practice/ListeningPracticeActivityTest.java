package com.elvetra.libs.practice;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.WordEntryPractice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;

import static com.elvetra.libs.practice.GamePracticeActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListeningPracticeActivityTest
{
    /** Taps the tile of that letter in the question (status 2) or in the answer (1), then lets it land. */
    static void tap(ListeningPracticeActivity a, char letter, int status)
    {
        ViewGroup tiles = a.findViewById(R.id.real_item_container);
        for (int i = 0; i < tiles.getChildCount(); i++)
        {
            DragableItemView tile = (DragableItemView) tiles.getChildAt(i);
            if (tile.getStatus() == status && tile.getText().equals(String.valueOf(letter)))
            {
                tile.performClick();
                idle(400);
                return;
            }
        }
        fail("no tile " + letter);
    }

    /** Every tile of the container stands on its place. */
    static void assertOnPlaces(DragableContainer container)
    {
        for (Object place : container.lineItems)
        {
            int[] at = new int[2], tile = new int[2];
            ((View) place).getLocationInWindow(at);
            ((DragableItemView) place).getDuplicateItem().getLocationInWindow(tile);
            assertArrayEquals(at, tile);
        }
    }

    static String typed(ListeningPracticeActivity a)
    {
        return a.answerContainer.typedText(a.currentEntry().getWord());
    }

    @Test
    public void lettersMoveIntoTheAnswerAndBackAndAMissedWordIsListed() throws Exception
    {
        ArrayList<WordEntryPractice> entries = entries(new String[][]{WORDS[0], {"glass of milk", "cốc sữa", ""}});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListeningPracticeActivity.class).putExtra("entries", entries);
        ListeningPracticeActivity a = Robolectric.buildActivity(ListeningPracticeActivity.class, intent).setup().get();
        idle(600);
        a.findViewById(R.id.img_question).performClick();   // not purchased: the picture explains the full version
        assertEquals(a.getString(R.string.practice_help), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        a.findViewById(R.id.btn_start_lesson).performClick();
        idle(1500);

        // first word: a wrong letter turns the answer red, taking it back clears it, then the word is built
        String word = a.currentEntry().getWord();
        assertEquals(word.replace(" ", "").length(), ((ViewGroup) a.findViewById(R.id.real_item_container)).getChildCount());
        tap(a, word.charAt(1), 2);
        assertEquals(word.substring(1, 2), typed(a));
        assertEquals(1, a.streak);
        tap(a, word.charAt(1), 1);   // the tile now sits in the answer: it goes back
        for (int i = 0; i < 100 && typed(a).length() > 0; i++)
        {
            Thread.sleep(100);
            idle(300);
        }
        assertEquals("", typed(a));
        assertOnPlaces(a.questionContainer);
        for (char c : word.replace(" ", "").toCharArray())
            tap(a, c, 2);
        assertEquals(word, typed(a));
        assertOnPlaces(a.answerContainer);
        assertEquals(a.questionContainer.getChildCount(), a.answerContainer.getChildCount());   // a long word takes two lines in both
        assertFalse(favourite(a, word));
        idle(2500);

        // second word: all letters in the wrong order is a miss, then the word is built right
        String second = a.currentEntry().getWord();
        assertNotEquals(word, second);
        assertEquals("2/2", text(a, R.id.txt_current_pos));
        String reversed = new StringBuilder(second.replace(" ", "")).reverse().toString();
        for (char c : reversed.toCharArray())
            tap(a, c, 2);
        assertEquals(reversed, typed(a).replace(" ", ""));
        assertTrue(favourite(a, second));
        tap(a, reversed.charAt(0), 1);   // the first placed tile: it and all after it go back
        for (int i = 0; i < 100 && typed(a).length() > 0; i++)
        {
            Thread.sleep(100);
            idle(300);
        }
        assertEquals("", typed(a));
        assertEquals(1, a.answerContainer.getChildCount());
        for (char c : second.replace(" ", "").toCharArray())
            tap(a, c, 2);
        assertEquals(second, typed(a));
        assertOnPlaces(a.answerContainer);
        assertEquals(a.questionContainer.getChildCount(), a.answerContainer.getChildCount());   // a long word takes two lines in both
        idle(3000);

        assertEquals(a.getString(R.string.listening_practice_guide_finish_fail, 1), text(a, R.id.tv_listening_practice_guide));
        ListView list = a.findViewById(R.id.listWord);
        assertEquals(second, ((WordEntryPractice) list.getAdapter().getItem(0)).getWord());
        list.performItemClick(null, 0, 0);
        TextToSpeech speaker = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speaker).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        list.performItemClick(null, 0, 0);
        assertEquals(second, shadowOf(speaker).getLastSpokenText());

        a.findViewById(R.id.btn_start_lesson_fail).performClick();
        idle(1500);
        assertEquals("1/1", text(a, R.id.txt_current_pos));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ln_main_container).getVisibility());
    }
}
