/*
 * Finishes TextToSpeechHelper setup when the engine reports its init status. On success it applies
 * the locale, marks the helper ready and sets the rate to 0.8. On failure, or if setting the
 * language throws, it shuts the helper down.
 */
package com.elvetra.libs.common;

import android.speech.tts.TextToSpeech;
import android.util.Log;

class TtsInitListener implements TextToSpeech.OnInitListener
{
    final TextToSpeechHelper owner;

    TtsInitListener(TextToSpeechHelper caller)
    {
        owner = caller;
    }

    @Override
    public void onInit(int status)
    {
        // The helper may already have been shut down before init completed.
        if(owner.tts == null)
            return;

        if(status == TextToSpeech.SUCCESS)
        {
            try
            {
                owner.tts.setLanguage(owner.locale);
                owner.ready = true;
            }
            catch(Exception e)
            {
                Log.e("TTS", "initializeTTS : " + e.toString());
            }

            // Runs even if setLanguage threw; in that case the helper is then shut down below.
            owner.tts.setSpeechRate(0.8f);
        }

        if(!owner.ready)
        {
            owner.shutdown();
        }
    }
}
