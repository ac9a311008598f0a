/*
 * Wraps an Android TextToSpeech engine set to UK English at a slowed rate. The constructor starts
 * the engine, and TtsInitListener sets ready once the language is applied; until then speak does
 * nothing. shutdown stops and clears the engine. After that speak stays silent, since nothing sets
 * ready again.
 */
package com.elvetra.libs.common;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TextToSpeechHelper
{
    private final String tag = "TTS";
    private Context context;

    /**
     * Package-visible because TtsInitListener sets ready and reads tts and locale.
     */
    boolean ready = false;
    TextToSpeech tts = null;
    Locale locale = Locale.UK;

    public TextToSpeechHelper(Context context)
    {
        this.context = context;
        initTts();
    }

    private void initTts()
    {
        try
        {
            // If construction throws, tts stays null, so onInit returns at once and ready stays
            // false.
            tts = new TextToSpeech(context, new TtsInitListener(this));
        }
        catch(Exception e)
        {
            Logger.logError(tag, "init TTS\n" + e.toString(), context);
        }
    }

    public void speak(Context ctx, String text)
    {
        if(!ready)
            return;

        Logger.logInfo(tag, "Play TTS: " + text);
        try
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // From API 21 the text also serves as the utterance id; QUEUE_FLUSH drops anything
                // still queued or being spoken.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
            }
            else
            {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
        catch(Exception e)
        {
            Logger.logError(tag, "speak TTS\n" + e.toString(), ctx);
        }
    }

    public void shutdown()
    {
        if(tts != null)
        {
            try
            {
                tts.shutdown();
            }
            catch(Exception e)
            {
                Logger.logError(tag, "shutdownTTS\n" + e.toString(), context);
            }
        }

        // Cleared even if shutdown threw, so this helper cannot speak again.
        ready = false;
        tts = null;
    }
}
