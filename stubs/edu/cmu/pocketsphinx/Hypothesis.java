/*
 * Stand-in for pocketsphinx-android (edu.cmu.pocketsphinx is not served, and the microphone is a
 * device): the recognizer hears text lines from microphone.txt in the app's files dir (README).
 */
package edu.cmu.pocketsphinx;

/** The decoded text of an utterance. */
public class Hypothesis {
    private final String hypstr;

    Hypothesis(String hypstr) {
        this.hypstr = hypstr;
    }

    public String getHypstr() {
        return hypstr;
    }
}
