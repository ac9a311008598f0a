/*
 * Gathers the pocketsphinx settings through chained setters, each returning the same builder.
 * build() then wraps the finished recognizer in a RecogHelper along with the raw log dir.
 */
package com.dordalia;

import java.io.File;
import java.io.IOException;

import edu.cmu.pocketsphinx.SpeechRecognizerSetup;

/**
 * Builds a RecogHelper from the recognizer's model, dictionary and raw log dir.
 */
class RecognizerBuilder {
	private final SpeechRecognizerSetup setup = SpeechRecognizerSetup.defaultSetup();
	/**
	 * Kept here as well as in the setup so RecogHelper can find the utterance logs; if
	 * setRawLogDir is never called it stays null and RecogHelper moves no logs.
	 */
	private File rawLogDir;

	static RecognizerBuilder setup() {
		return new RecognizerBuilder();
	}

	RecognizerBuilder setAcousticModel(File model) {
		setup.setAcousticModel(model);
		return this;
	}

	RecognizerBuilder setDictionary(File dictionary) {
		setup.setDictionary(dictionary);
		return this;
	}

	RecognizerBuilder setRawLogDir(File dir) {
		rawLogDir = dir;
		setup.setRawLogDir(dir);
		return this;
	}

	/**
	 * Call this after the setters, since it reads the setup and rawLogDir as they stand at that
	 * moment.
	 */
	RecogHelper build() throws IOException {
		return new RecogHelper(setup.getRecognizer(), rawLogDir);
	}
}
