// Stand-in for pocketsphinx-android (not served by any registry; the microphone is a device).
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
