/*
 * Drives RoomChatActivity under Robolectric against local chat and HTTP servers, with a Partner
 * WebSocket client playing the other user. setUp points the room at CHAT_URL through the
 * SERVER_CHAT_URL preference and stores a user profile, then most tests go through pairedRoom,
 * which opens the room, waits for a session id and only then registers the partner so the server
 * can pair the two. Frames the server sends to the partner queue up in arrival order, and expect
 * and next take them from the head. Each test must therefore read every frame in the order the
 * server sends it.
 */
package com.elvetra.libs.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.PreferenceStore;
import com.elvetra.libs.common.StorageUtil;
import com.elvetra.libs.entry_account.UserData;
import com.elvetra.libs.db.ChatHistorySaver;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.libs.translate.PopupDictionaryActivity;
import com.elvetra.libs.translate.TranslateActivityV2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServers;

import static com.elvetra.libs.chat.HistoryActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The room against the stand-in chat server, with a second client as the partner. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatActivityTest
{
    /**
     * setUp writes this into the preferences before every test, so each room connects here unless
     * a test overwrites the key afterwards, as the unreachable-server test does.
     */
    private static final String CHAT_URL = "ws://chat.example:8080/chat_v3/chat";
    /** Bob's user id, new each run, so that his ratings are this run's even on a server that others use. */
    private static final int BOB_ID = 100 + new Random().nextInt(1000000);
    /**
     * The application context, shared by the preferences, the stored user and the history database
     * the rating test reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by every test that builds the room; tearDown destroys it only when set, so a test that
     * fails before building it still tears down.
     */
    private ActivityController<RoomChatActivity> controller;
    /**
     * Only pairedRoom assigns this, so tests that never pair leave it null and tearDown skips
     * closing it.
     */
    private Partner bob;

    /** The partner: a plain WebSocket client speaking the chat protocol. */
    static class Partner extends WebSocketClient
    {
        /**
         * Text frames are stored as String and binary frames as byte[], in arrival order; a frame
         * left unread stays at the head and is what the next expect or next sees.
         */
        final BlockingQueue<Object> frames = new LinkedBlockingQueue<>();

        Partner() throws Exception
        {
            super(new URI(CHAT_URL));
            // Blocks up to ten seconds for the handshake and fails the test if it does not open,
            // so no later send goes to an unopened socket.
            assertTrue(connectBlocking(10, TimeUnit.SECONDS));
        }

        void send(int type, String message)
        {
            // The message is spliced in as raw JSON, not quoted, so callers pass an object literal
            // such as {} or {"message_content":"hi"}.
            send("{\"type\":" + type + ",\"message\":" + message + "}");
        }

        Object next() throws InterruptedException
        {
            // poll returns null after ten seconds without a frame, which the assertion turns into
            // a failure instead of a hang.
            Object frame = frames.poll(10, TimeUnit.SECONDS);
            assertNotNull("no frame from the server", frame);
            return frame;
        }

        JsonObject expect(int type) throws InterruptedException
        {
            // The cast throws ClassCastException when the head frame is binary, so a voice clip's
            // bytes must be read with next, not expect.
            JsonObject frame = JsonParser.parseString((String) next()).getAsJsonObject();
            assertEquals(type, frame.get("type").getAsInt());
            // Returns null when the frame has no message or its message is not a JSON object;
            // callers that chain a get on the result need an object there.
            return frame.has("message") && frame.get("message").isJsonObject() ? frame.getAsJsonObject("message") : null;
        }

        /**
         * Open, close and errors are ignored here; a broken connection instead shows up as next
         * timing out.
         */
        @Override public void onOpen(ServerHandshake handshake) { }
        @Override public void onMessage(String message) { frames.add(message); }
        @Override public void onMessage(ByteBuffer bytes)
        {
            // Copies from the buffer's position to its limit into a new array, so binary frames
            // can be compared with assertArrayEquals.
            byte[] data = new byte[bytes.remaining()];
            bytes.get(data);
            frames.add(data);
        }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception error) { }
    }

    @Before
    public void setUp() throws Exception
    {
        // Started before each test so the chat socket and the HTTP rating endpoint can be reached.
        StubServers.startAll();
        // commit writes synchronously, so the URL is stored before the activity reads it during
        // setup.
        context.getSharedPreferences("ANDROID_WEB_CHAT", Context.MODE_PRIVATE).edit().putString("SERVER_CHAT_URL", CHAT_URL).commit();
        Calendar born = Calendar.getInstance();
        // Worked example: a birthday 25 years and one more day back has just passed, so the age
        // comes out as 25 whatever today's date is; pairedRoom checks exactly that age.
        born.add(Calendar.YEAR, -25);
        born.add(Calendar.DAY_OF_MONTH, -1);
        // Formatted with the app's own date pattern for the default locale, so the side that reads
        // the profile can parse it back.
        String birthday = new SimpleDateFormat(AppUtils.getDatePattern(Locale.getDefault()), Locale.getDefault()).format(born.getTime());
        // This stored profile is the room's user; its name and the derived age reach the partner
        // inside op_profile.
        PreferenceStore.putObject(context, "__PREFS_OBJECT_USER__", new UserData("7", "Ann", "ann@example.org", birthday, 1, 2, "", 1));
        // A language other than English makes the dictionary shortcut visible, which the first
        // test clicks.
        AppPrefs.setLanguageCode(context, "fr");
    }

    @After
    public void tearDown()
    {
        if (controller != null)
            controller.destroy();
        if (bob != null)
            bob.close();
    }

    /** Opens the room, then lets Bob register so that the server pairs the two. */
    private RoomChatActivity pairedRoom() throws Exception
    {
        // setup() takes the activity through create, start and resume, so the socket connection
        // starts here.
        controller = Robolectric.buildActivity(RoomChatActivity.class).setup();
        RoomChatActivity room = controller.get();
        // Waiting for the session id first means the room is registered before the partner, so the
        // server has someone to pair it with.
        waitFor(() -> room.chatSession.getSessionId() != null);
        assertEquals(View.VISIBLE, room.waitingLayout.getVisibility());
        bob = new Partner();
        // BOB_ID goes into the profile so the rating test can query ratings for this exact user
        // id.
        bob.send(110, "{\"condition\":{},\"profile\":{\"profile_name\":\"Bob\",\"profile_userId\":" + BOB_ID + ",\"profile_language\":\"de\"},\"package_name\":\"test\"}");
        // After the partner registers, the server sends it a 130 frame and then a 140 frame whose
        // op_profile describes the room's user; both are read in that order.
        bob.expect(130);
        JsonObject ann = bob.expect(140).getAsJsonObject("op_profile");
        assertEquals("Ann", ann.get("profile_name").getAsString());
        assertEquals(25, ann.get("profile_age").getAsInt());
        // Once paired the room hides its waiting layout, and the record button shows because the
        // input is still empty.
        waitFor(() -> room.waitingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, room.recordButton.getVisibility());
        return room;
    }

    private static ChatMessage row(RoomChatActivity room, int index)
    {
        // Casts without checking, so the list must hold a ChatMessage at that index.
        return (ChatMessage) room.messageList.get(index);
    }

    @Test
    public void pairedUsersExchangeTextAndVoice() throws Exception
    {
        RoomChatActivity room = pairedRoom();
        // Pairing counts one chat toward the daily limit, the same counter the limit test fills to
        // 20.
        waitFor(() -> AppPrefs.getChatCount(room) == 1);

        room.inputView.setText("hello");
        room.sendButton.performClick();
        // The server relays the room's text to the partner as a 150 frame carrying
        // message_content.
        assertEquals("hello", bob.expect(150).get("message_content").getAsString());
        waitFor(() -> room.messageList.size() == 1);
        assertTrue(row(room, 0).isMine());
        assertEquals("You", row(room, 0).getSender());

        bob.send(120, "{\"message_content\":\"hi Ann\"}");
        // The partner's own text also comes back to it as a 150 frame, which must be drained
        // before the voice frames can be read.
        bob.expect(150);
        waitFor(() -> room.messageList.size() == 2);
        assertEquals("Bob", row(room, 1).getSender());
        assertEquals("hi Ann", row(room, 1).getContent());

        // The record button stands in for send while the input is blank.
        assertEquals(View.VISIBLE, room.recordButton.getVisibility());
        // ACTION_DOWN starts a recording; the recorder is fetched by reflection right after, so
        // its state can be checked once it is released.
        room.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        MediaRecorder recorder = ReflectionHelpers.getField(room.voiceRecorder, "recorder");
        byte[] clip = {1, 2, 3, 4, 5};
        // The file the recording is expected in is written by hand, named after the session id
        // plus _1, and its five bytes are what the partner must receive.
        File recorded = StorageUtil.getOrCreateDir(room, "chat", room.chatSession.getSessionId() + "_1");
        FileUtils.writeByteArrayToFile(recorded, clip);
        // ACTION_UP releases the recorder and sends a 116 frame, the clip's raw bytes, then a 117
        // frame; the middle one is binary, so it is read with next.
        room.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        bob.expect(116);
        assertArrayEquals(clip, (byte[]) bob.next());
        bob.expect(117);

        byte[] reply = {9, 8, 7};
        // The partner sends a clip the same way, and the size of 4 counts two text rows, the sent
        // voice row and this received one.
        bob.send(116, "{}");
        bob.send(reply);
        bob.send(117, "{}");
        waitFor(() -> room.messageList.size() == 4);
        ChatMessage voice = row(room, 3);
        // Type 2 marks a voice row whose content is the path of the saved file, which must hold
        // exactly the received bytes.
        assertEquals(2, voice.type);
        assertArrayEquals(reply, FileUtils.readFileToByteArray(new File(voice.getContent())));
        // rows give the time of day in 24-hour form
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2026, Calendar.DECEMBER, 17, 15, 30, 0);
        // A row is added straight to the list and rendered through the adapter at position 4; an
        // hour of 15 must print as 15:30, not 3:30.
        room.messageList.add(new ChatMessage("Bob", "good afternoon", false, afternoon.getTimeInMillis()));
        TextView date = room.chatAdapter.getView(4, null, null).findViewById(R.id.tv_date);
        assertEquals("17/12/2026 15:30:00", date.getText().toString());

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer reports a one-second clip, and the create listener captures each
        // player's shadow so the one started by the voice icon can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        room.chatAdapter.getView(3, null, null).findViewById(R.id.iv_mp3).performClick();
        // Idling the main looper lets the posted prepare and start run before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // a press that a parent takes over stops the recording and sends nothing
        room.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Read again because each press makes a new recorder, and the earlier one is already
        // released.
        recorder = ReflectionHelpers.getField(room.voiceRecorder, "recorder");
        room.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(View.GONE, room.findViewById(R.id.ln_recording).getVisibility());

        // A text row opens the translation; the list's header takes position 0.
        ((ListView) room.findViewById(R.id.list_view_messages)).performItemClick(null, 2, 0);
        Intent translate = shadowOf(room).getNextStartedActivity();
        assertEquals(TranslateActivityV2.class.getName(), translate.getComponent().getClassName());
        assertEquals("hi Ann", translate.getStringExtra("sentence"));

        // The dictionary shortcut shows for a language other than English.
        room.findViewById(R.id.im_translate_popup).performClick();
        assertEquals(PopupDictionaryActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAfterPairingRatesThePartnerThenLeavesAndSavesTheChat() throws Exception
    {
        RoomChatActivity room = pairedRoom();
        // Three texts from the partner give the room a chat to save on leaving.
        for (String text : new String[]{"one", "two", "three"})
            bob.send(120, "{\"message_content\":\"" + text + "\"}");
        waitFor(() -> room.messageList.size() == 3);

        // The first back press after pairing opens the rating screen for a result; a cancelled
        // result keeps the room open.
        room.onBackPressed();
        Intent rating = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(ChatRatingActivity.class.getName(), rating.getComponent().getClassName());
        shadowOf(room).receiveResult(rating, Activity.RESULT_CANCELED, null);
        assertFalse(room.isFinishing());

        room.onBackPressed();
        // The result code 4 is passed back to the room, which then finishes; the rating check
        // below expects this 4 in the endpoint's reply.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, 4, null);
        assertTrue(room.isFinishing());
        // Each of the three texts was also echoed to the partner as a 150 frame, and a 160 frame
        // follows once the room leaves.
        for (int i = 0; i < 3; i++)
            bob.expect(150);
        bob.expect(160);
        URL ratings = new URL("http://chat.example/v2/chat/rating?user_id=" + BOB_ID);
        // Polls the rating endpoint for the partner's id until the reply matches; any IOException
        // counts as not yet, so the wait simply retries.
        waitFor(() -> {
            try (InputStream in = ratings.openStream())
            {
                return IOUtils.toString(in, "UTF-8").equals("4 7\n");
            }
            catch (IOException e)
            {
                return false;
            }
        });
        // The history is saved asynchronously, hence the wait; the single entry takes the
        // partner's name and its language de as nation.
        waitFor(() -> new ChatHistorySaver(context).load().size() == 1);
        HistoryItem saved = (HistoryItem) new ChatHistorySaver(context).load().get(0);
        assertEquals("Bob", saved.getPartnerName());
        assertEquals("de", saved.getNation());
    }

    @Test
    public void aDroppedConnectionResumesItsSessionWhenItConnectsAgain() throws Exception
    {
        RoomChatActivity room = pairedRoom();
        // Dropping the room's socket makes the server send the partner a 170 frame and the room
        // show an alert.
        room.socket.disconnect();
        bob.expect(170);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Reconnecting resumes the same session, which the partner sees as a 147 frame.
        room.reconnect();
        bob.expect(147);
    }

    @Test
    public void aPartnerWhoLeavesGivesTheNotice() throws Exception
    {
        RoomChatActivity room = pairedRoom();
        // Closing the partner's socket makes the room show the partner-left notice and disable
        // sending.
        bob.close();
        waitFor(() -> room.disconnectText.getVisibility() == View.VISIBLE);
        assertEquals(room.getString(R.string.chat_partner_disconnect), room.disconnectText.getText().toString());
        assertFalse(room.sendButton.isEnabled());
    }

    @Test
    public void whileWaitingExitUnlocksAfterFiveSecondsAndLeavesTheQueue() throws Exception
    {
        controller = Robolectric.buildActivity(RoomChatActivity.class).setup();
        RoomChatActivity room = controller.get();
        waitFor(() -> room.chatSession.getSessionId() != null);
        // Exit stays disabled while the room waits for a partner.
        assertFalse(room.exitButton.isEnabled());
        // idleFor advances the main looper's clock by five seconds instead of sleeping, running
        // the delayed task that enables exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(room.exitButton.isEnabled());
        room.exitButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(room.getString(R.string.chat_ask_exit), shadowOf(ask).getMessage().toString());
        // Confirming runs work that the click posts, so the looper is idled before checking that
        // the room finishes.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }

    @Test
    public void typedTextSuggestsWordsStartingWithItFirstIgnoringApostrophes() throws Exception
    {
        controller = Robolectric.buildActivity(RoomChatActivity.class).setup();
        RoomChatActivity room = controller.get();
        // The word adapter is only set some time after setup, hence the wait before filtering.
        waitFor(() -> room.wordAdapter != null);
        room.wordAdapter.getFilter().filter("dont");
        waitFor(() -> room.wordAdapter.getCount() > 0);
        // "dont" matches "don't worry" because apostrophes are ignored when matching.
        assertEquals("don't worry", room.wordAdapter.getItem(0));
        room.wordAdapter.getFilter().filter("me");
        waitFor(() -> "me too".equals(room.wordAdapter.getItem(0)));
        // Entries that start with "me" come first, then those that only contain it, such as "nice
        // to meet you" after "meet".
        assertEquals(Arrays.asList("me too", "me neither", "meet", "nice to meet you"), room.wordAdapter.visibleWords.subList(0, 4));
    }

    @Test
    public void theDailyLimitShowsItsDialogAndCloses() throws Exception
    {
        // With the count already at 20 the room shows the limit dialog during setup and never
        // creates a socket.
        AppPrefs.addChatCount(context, 20);
        controller = Robolectric.buildActivity(RoomChatActivity.class).setup();
        RoomChatActivity room = controller.get();
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(room.getString(R.string.limited_chat_a_day, 20), shadowOf(limit).getMessage().toString());
        assertNull(room.socket);
        limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }

    @Test
    public void aServerThatCannotBeReachedOffersARetry() throws Exception
    {
        // Overrides setUp's URL with port 8099, where the connection fails, so the room offers a
        // retry.
        context.getSharedPreferences("ANDROID_WEB_CHAT", Context.MODE_PRIVATE).edit()
                .putString("SERVER_CHAT_URL", "ws://chat.example:8099/chat_v3/chat").commit();
        controller = Robolectric.buildActivity(RoomChatActivity.class).setup();
        RoomChatActivity room = controller.get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(room.getString(R.string.chat_disconnect), shadowOf(retry).getMessage().toString());
        // Declining the retry leaves the room showing the user-disconnect notice.
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(room.getString(R.string.chat_user_disconnect), room.disconnectText.getText().toString());
    }
}
