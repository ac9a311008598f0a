/*
 * Stand-in for pocketsphinx-android (edu.cmu.pocketsphinx is not served, and the microphone is a
 * device): the recognizer hears text lines from microphone.txt in the app's files dir (README).
 */
package edu.cmu.pocketsphinx;

import java.io.File;
import java.io.IOException;

/** Collects the recognizer's files and builds it. */
public class SpeechRecognizerSetup {
    private File dictionary;
    private File rawLogDir;

    public static SpeechRecognizerSetup defaultSetup() {
        return new SpeechRecognizerSetup();
    }

    /** The stand-in hears text, so it needs no acoustic model. */
    public SpeechRecognizerSetup setAcousticModel(File model) {
        return this;
    }

    public SpeechRecognizerSetup setDictionary(File dictionary) {
        this.dictionary = dictionary;
        return this;
    }

    public SpeechRecognizerSetup setRawLogDir(File rawLogDir) {
        this.rawLogDir = rawLogDir;
        return this;
    }

    public SpeechRecognizer getRecognizer() throws IOException {
        return new SpeechRecognizer(dictionary, rawLogDir);
    }
}
