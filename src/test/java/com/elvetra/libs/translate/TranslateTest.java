/*
 * Drives the translation screens and translators under Robolectric against local stub servers,
 * checking what each shows, stores and launches. Screens are built with Robolectric.buildActivity
 * and worked through their views. Background results are awaited with waitFor, which pumps the
 * main looper. Page translation is simulated by calling TranslateWebViewClient callbacks directly
 * with error codes or result URLs. The chosen language lives in AppPrefs: several tests store it
 * before building a screen, and some change it mid-test to show it is read at click time.
 */
package com.elvetra.libs.translate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.TranslateEntry;
import com.elvetra.libs.settings.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric gives each test a fresh application, so preferences stored by one test are gone in
 * the next; the test with no chosen language relies on this.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Started before every test because the screens and translators below fetch their data from
     * these servers.
     */
    @Before
    public void startServers() throws Exception
    {
        StubServers.startAll();
    }

    /** Idles the main looper until the condition holds, while background tasks run. */
    public static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // At most 500 rounds of 20 ms sleep, roughly 10 seconds plus looper work. Idling each
        // round delivers results that background threads post to the main looper.
        for (int i = 0; i < 500 && !condition.call(); i++)
        {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A null word leaves EXTRA_WORD unset, which opens the popup with its search panel showing.
     */
    private PopupDictionaryActivity popup(String word, String to)
    {
        Intent intent = new Intent(context, PopupDictionaryActivity.class).putExtra("EXTRA_TO", to);
        if (word != null)
            intent.putExtra("EXTRA_WORD", word);
        return Robolectric.buildActivity(PopupDictionaryActivity.class, intent).setup().get();
    }

    /** The page loads of the Google and then the Bing translator fail, as they do with no such site here. */
    private static void failWebPages(PopupDictionaryActivity activity)
    {
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. Each failure is idled through before the next, so
        // the two tasks fail in the order they are tried.
        new TranslateWebViewClient(activity.queryTask).onReceivedError(null, -2, "host lookup", "");
        ShadowLooper.idleMainLooper();
        new TranslateWebViewClient(activity.fallbackTask).onReceivedError(null, -2, "host lookup", "");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void languageDialogStoresTheChoiceAndCallsTheCaller()
    {
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // record that the callback ran.
        final boolean[] called = new boolean[1];
        PopupDictionaryActivity.showLanguageDialog(context, v -> called[0] = true, false, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // Item 2 is French. Picking it stores both code and name and toasts the
        // choose_language_toast text, a space and the name.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("fr", AppPrefs.getLanguageCode(context));
        assertEquals("Français", AppPrefs.getLanguageName(context));
        assertEquals(context.getString(R.string.choose_language_toast) + " Français", ShadowToast.getTextOfLatestToast());
        assertTrue(called[0]);

        // the settings screen preselects the stored language
        PopupDictionaryActivity.showLanguageDialog(context, null, true, true);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
    }

    @Test
    public void popupShowsTheMeaningFromTheWebserviceWhenTheWebPagesFail() throws Exception
    {
        // The padded " hello " is trimmed to "hello" before it becomes the title.
        PopupDictionaryActivity activity = popup(" hello ", "vi");
        assertEquals("hello", text(activity, R.id.txt_example_title));
        failWebPages(activity);
        // With both pages failed, the meaning comes from the webservice off the main thread; the
        // progress bar going GONE marks the end. The failure also clears the Google availability
        // flag.
        waitFor(() -> activity.findViewById(R.id.progressTransWord).getVisibility() == View.GONE);
        assertEquals("xin chào", text(activity, R.id.main_mean));
        assertFalse(AppPrefs.isGoogleTranslateAvailable(context));
    }

    @Test
    public void popupShowsTheErrorWhenNoSourceKnowsTheWord() throws Exception
    {
        // No stub source knows "xyzzy", so the error text takes the meaning's place.
        PopupDictionaryActivity activity = popup("xyzzy", "vi");
        failWebPages(activity);
        waitFor(() -> activity.findViewById(R.id.progressTransWord).getVisibility() == View.GONE);
        assertEquals(context.getString(R.string.error_mess_translate), text(activity, R.id.main_mean));
    }

    @Test
    public void popupSearchesSpeaksGoesBackAndCloses() throws Exception
    {
        PopupDictionaryActivity activity = popup(null, "fr");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fr_search).getVisibility());

        activity.searchInput.setText("dog");
        // Clear empties the field. The word is then retyped and submitted with Enter, which hides
        // the panel and shows the word as the title.
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals("", activity.searchInput.getText().toString());
        activity.searchInput.setText("dog");
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.GONE, activity.findViewById(R.id.fr_search).getVisibility());
        assertEquals("dog", text(activity, R.id.txt_example_title));
        // the page translator answers through its result URL
        new TranslateWebViewClient(activity.queryTask).shouldOverrideUrlLoading(null, "dbevent://onLoaded&chien");
        // Idling dispatches the result, and the text after the & becomes the meaning.
        ShadowLooper.idleMainLooper();
        assertEquals("chien", text(activity, R.id.main_mean));

        // the speech engine comes up
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine's listener is called with SUCCESS; after that, the sound button speaks
        // the looked-up word.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        activity.findViewById(R.id.btnSound).performClick();
        assertEquals("dog", engine.getLastSpokenText());

        // Back closes only the reopened search panel; the activity finishes through OK.
        activity.findViewById(R.id.btn_search).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.fr_search).getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnOk).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popupIsNotOpenedOffline()
    {
        // With no active network, openPopupDictionary starts nothing and shows the no-network
        // dialog instead.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WordPairView.openPopupDictionary(activity, "cat");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(context.getString(R.string.error_no_network),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void wordListOpensTheDictionaryCopiesAndCloses()
    {
        AppPrefs.setLanguageCode(context, "fr");
        // The four words fill two rows; the second holds "hello" and "cat", with the trailing "!"
        // dropped.
        Intent intent = new Intent(context, TranslateActivity.class).putExtra("sentence", "Hello world, hello cat!")
                .putExtra("isAllowCopy", true);
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        ViewGroup rows = activity.findViewById(R.id.container);
        assertEquals(2, rows.getChildCount());
        WordPairView last = (WordPairView) rows.getChildAt(1);
        assertEquals("hello", last.txtWord1.getText().toString());
        assertEquals("cat", last.txtWord2.getText().toString());

        last.txtWord2.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("cat", started.getStringExtra("EXTRA_WORD"));
        assertEquals("fr", started.getStringExtra("EXTRA_TO"));

        // Vietnamese opens the English-Vietnamese dictionary
        AppPrefs.setLanguageCode(context, "vi");
        // The language changed just before this click is the one passed, so it is read per click,
        // not when the screen was built.
        last.txtWord1.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopupDictionaryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("vi", started.getStringExtra("EXTRA_TO"));

        // Copy puts the whole original sentence on the clipboard, sets result code 2 and finishes.
        activity.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello world, hello cat!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sentenceIsTranslatedAndItsWordsLookedUp() throws Exception
    {
        AppPrefs.setLanguageCode(context, "vi");
        Intent intent = new Intent(context, TranslateActivityV2.class).putExtra("sentence", "Good morning, world")
                .putExtra("isAllowCopy", true);
        TranslateActivityV2 activity = Robolectric.buildActivity(TranslateActivityV2.class, intent).setup().get();
        // The translation comes from a background request, and its view turns visible once the
        // text is set.
        waitFor(() -> activity.exampleViView.getVisibility() == View.VISIBLE);
        assertEquals("tốt buổi sáng thế giới", activity.exampleViView.getText().toString());

        AppPrefs.setLanguageCode(context, "fr");
        // An ACTION_UP at (1,1) lands on the first word, opened lowercased as "good" with the
        // language stored just before.
        long now = SystemClock.uptimeMillis();
        activity.exampleEnView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("good", started.getStringExtra("EXTRA_WORD"));
        assertEquals("fr", started.getStringExtra("EXTRA_TO"));

        // Unlike the word list, copying here leaves the screen open; only close sets result code 2
        // and finishes.
        activity.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Good morning, world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnClose).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sentenceWithNoKnownWordShowsTheError() throws Exception
    {
        AppPrefs.setLanguageCode(context, "vi");
        // Neither word is known to the stub service, so the error text replaces the translation.
        Intent intent = new Intent(context, TranslateActivityV2.class).putExtra("sentence", "qwerty zzz");
        TranslateActivityV2 activity = Robolectric.buildActivity(TranslateActivityV2.class, intent).setup().get();
        waitFor(() -> activity.exampleViView.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.error_mess_translate), activity.exampleViView.getText().toString());
    }

    @Test
    public void sentenceIsNotTranslatedWithoutAChosenLanguage()
    {
        // No language is stored in this test, so the screen finishes during setup.
        Intent intent = new Intent(context, TranslateActivityV2.class).putExtra("sentence", "Good morning");
        assertTrue(Robolectric.buildActivity(TranslateActivityV2.class, intent).setup().get().isFinishing());
    }

    private Message[] translateByPage(int mode, WebTranslator[] translator)
    {
        // Holds the reply handled on the main looper. The translator goes out through the caller's
        // one-element array so the test can drive its web client.
        final Message[] reply = new Message[1];
        translator[0] = new WebTranslator(context, new Handler(Looper.getMainLooper(), msg -> {
            // Copied because the looper recycles a message once its handler returns.
            reply[0] = Message.obtain(msg);
            return true;
        }), mode);
        translator[0].translate(new TranslateEntry("good morning", "en", "vi"), false);
        return reply;
    }

    @Test
    public void webTranslatorDeliversThePageResult()
    {
        WebTranslator[] translator = new WebTranslator[1];
        Message[] reply = translateByPage(2, translator);
        // a picture of the page that fails to load does not end the translation
        new TranslateWebViewClient(translator[0]).onReceivedError(null, new WebResourceRequest()
        {
            public Uri getUrl() { return Uri.parse("https://translate.example/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, null);
        // The result URL is consumed (true is returned). Its URL-encoded text after the & is
        // delivered decoded, with what 1, and success sets the Google availability flag.
        assertTrue(new TranslateWebViewClient(translator[0]).shouldOverrideUrlLoading(null,
                "dbevent://onLoaded&ch%C3%A0o+bu%E1%BB%95i+s%C3%A1ng"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, reply[0].what);
        assertEquals("chào buổi sáng", ((TranslateEntry) reply[0].obj).getResult());
        assertTrue(AppPrefs.isGoogleTranslateAvailable(context));
    }

    @Test
    public void webTranslatorTimesOutAfterThePageLoadsWithNoResult()
    {
        WebTranslator[] translator = new WebTranslator[1];
        Message[] reply = translateByPage(1, translator);
        WebView page = new WebView(context);
        // Finishing the page injects a javascript: URL into the WebView and starts the wait for a
        // result.
        new TranslateWebViewClient(translator[0]).onPageFinished(page, "http://www.bing.com/translator/");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:(function () {"));
        // Nothing is sent by 4900 ms, but within 200 ms more a reply with what 0 arrives. The
        // limit therefore lies between 4900 and 5100 ms after the page finished.
        ShadowLooper.idleMainLooper(4900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(reply[0]);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, reply[0].what);
        assertFalse(AppPrefs.isBingTranslateAvailable(context));

        // a translator recorded as failing answers empty at once
        reply = translateByPage(1, translator);
        ShadowLooper.idleMainLooper();
        assertEquals(0, reply[0].what);
    }

    @Test
    public void apiTranslatorReturnsTheDataOfTheWebservice()
    {
        String base = context.getString(R.string.webservice_url);
        // A known phrase yields its translation. An unknown word, and an address with no server,
        // both give an empty string rather than an exception.
        assertEquals("bonjour monde", ApiTranslator.requestData(base, "translate", "", "",
                "{\"word\":\"Hello, world\",\"from\":\"en\",\"to\":\"fr\"}"));
        assertEquals("", ApiTranslator.requestData(base, "translate", "", "", "{\"word\":\"zzz\",\"from\":\"en\",\"to\":\"fr\"}"));
        assertEquals("", ApiTranslator.requestData("http://127.0.0.1:9/api", "translate", "", "", "{}"));
    }

    @Test
    public void googleTranslatorFailsWithoutItsAddress()
    {
        // Returns an empty string here instead of throwing.
        assertEquals("", GoogleTranslator.translate("hello", "en", "vi", context));
    }
}
