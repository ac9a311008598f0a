/*
 * Stand-in for pocketsphinx-android (edu.cmu.pocketsphinx is not served, and the microphone is a
 * device): the recognizer hears text lines from microphone.txt in the app's files dir (README).
 */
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
