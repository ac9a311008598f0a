// Stand-in for pocketsphinx-android (not served by any registry; the microphone is a device).
package edu.cmu.pocketsphinx;

/** Receives the recognizer's events on the main thread. */
public interface RecognitionListener {
    void onBeginningOfSpeech();

    void onEndOfSpeech();

    void onPartialResult(Hypothesis hypothesis);

    void onResult(Hypothesis hypothesis);

    void onError(Exception e);

    void onTimeout();
}
