/*
 * Stores two conversations through ChatHistorySaver, then drives HistoryActivity under
 * Robolectric. It lists them newest first, opens one in HistoryDetailActivity and sends a message
 * on to TranslateActivityV2. It then removes the newest conversation from both the list and the
 * saver. Adapters fill and removals land on the app's threads, so each check waits with a polling
 * helper.
 */
package com.elvetra.libs.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.db.ChatHistorySaver;
import com.elvetra.libs.translate.TranslateActivityV2;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /** Idles the main looper until the condition holds, while the app's threads work. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Unlike SignInActivityTest's helper, this one idles before each check, returns at once
        // when the condition holds and fails after 500 rounds of 20 ms.
        for (int i = 0; i < 500; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    @Test
    public void savedConversationsAreListedOpenedAndRemoved() throws Exception
    {
        ChatHistorySaver saver = new ChatHistorySaver(context);
        Gson gson = new Gson();
        // The first conversation has two messages; the second is saved later and is listed first.
        saver.saveHistory("Bob", "de", "01/02/2026 10:00:00", gson.toJson(Arrays.asList(
                new ChatMessage("Bob", "hello", false, 1000L), new ChatMessage("You", "hi", true, 2000L))));
        saver.saveHistory("Eve", "vi", "02/02/2026 11:00:00", gson.toJson(Arrays.asList(
                new ChatMessage("Eve", "xin chao", false, 3000L))));

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The adapter is set only after the saved history has loaded, so the test waits for it.
        waitFor(() -> history.adapter != null);
        assertEquals(2, history.adapter.getCount());
        View newest = history.adapter.getView(0, null, history.historyList);
        assertEquals("Partner: Eve", ((TextView) newest.findViewById(R.id.partner_name)).getText().toString());
        assertEquals(View.VISIBLE, history.removeButton.getVisibility());

        // Position 1 is the older conversation, the one with two messages.
        history.historyList.performItemClick(null, 1, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class, open).setup().get();
        waitFor(() -> detail.messageList.getAdapter() != null);
        assertEquals(2, detail.messageList.getAdapter().getCount());
        // The first message's text is passed to the translate screen as "sentence".
        detail.messageList.performItemClick(null, 0, 0);
        Intent translate = shadowOf(detail).getNextStartedActivity();
        assertEquals(TranslateActivityV2.class.getName(), translate.getComponent().getClassName());
        assertEquals("hello", translate.getStringExtra("sentence"));

        // The remove button shows each row's remove icon; row 0 is the newest conversation.
        history.removeButton.performClick();
        View row = history.adapter.getView(0, null, history.historyList);
        row.findViewById(R.id.iv_remove).performClick();
        assertEquals(1, history.adapter.getCount());
        // The saver is updated off the main thread, so the test waits until one conversation is
        // left.
        waitFor(() -> saver.load().size() == 1);
        assertEquals("Bob", ((HistoryItem) saver.load().get(0)).getPartnerName());
    }
}
