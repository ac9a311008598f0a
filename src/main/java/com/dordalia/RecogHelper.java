package com.dordalia;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.RecognitionListener;
import edu.cmu.pocketsphinx.SpeechRecognizer;

/**
 * The recognizer of the speaking screens. It keeps the sentence being listened for, and when the
 * speech ends it moves the utterance's raw log to my_audio/&lt;getAudioName(sentence)&gt;.raw in
 * the external cache dir, where RecogActivity plays it back.
 */
class RecogHelper implements RecognitionListener {
	private static File audioDir;
	private final SpeechRecognizer recognizer;
	private final File rawLogDir;
	private String sentence;

	RecogHelper(SpeechRecognizer recognizer, File rawLogDir) {
		this.recognizer = recognizer;
		this.rawLogDir = rawLogDir;
		recognizer.addListener(this);
	}

	/** Makes the my_audio dir; safe to call on every screen start. */
	static void init(Context context) {
		if (context.getExternalCacheDir() != null) {
			audioDir = new File(context.getExternalCacheDir(), "my_audio");
			audioDir.mkdirs();
		}
	}

	static String getAudioName(String sentence) {
		return Integer.toHexString(sentence.trim().toLowerCase(Locale.ENGLISH).hashCode());
	}

	/** The sentence as grammar text: lower case words with no punctuation or JSGF symbols. */
	static String toGrammarWord(String sentence) {
		String text = sentence.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9' ]", " ").trim().replaceAll(" +", " ");
		return text.isEmpty() ? "<NULL>" : text;
	}

	/**
	 * 0 to 5 stars for how near the heard text is to the expected one: 5 times the share of
	 * letters that need no edit, rounded; below half of them right gives 0. trying, packageName
	 * and level do not change the score.
	 */
	static int calcStar(String expected, String heard, int trying, String packageName, int level) {
		if (heard == null || expected == null || heard.trim().isEmpty())
			return 0;
		String a = toGrammarWord(expected);
		String b = toGrammarWord(heard);
		int edits = editDistance(a, b);
		double right = 1.0 - (double) edits / Math.max(a.length(), b.length());
		if (right < 0.5)
			return 0;
		return (int) Math.round(5 * right);
	}

	private static int editDistance(String a, String b) {
		int[] row = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++)
			row[j] = j;
		for (int i = 1; i <= a.length(); i++) {
			int diagonal = row[0];
			row[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				int above = row[j];
				row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
				diagonal = above;
			}
		}
		return row[b.length()];
	}

	void addListener(RecognitionListener listener) {
		recognizer.addListener(listener);
	}

	void addGrammarSearch(String name, String jsgf) {
		recognizer.addGrammarSearch(name, jsgf);
	}

	/** Ends any listening still running, then listens for the sentence in the "menu" grammar. */
	boolean startListening(int timeout, String sentence) {
		recognizer.cancel();
		this.sentence = sentence;
		return recognizer.startListening("menu", timeout);
	}

	void stop() {
		recognizer.stop();
	}

	void cancel() {
		recognizer.cancel();
	}

	void shutdown() {
		recognizer.shutdown();
	}

	@Override
	public void onEndOfSpeech() {
		File[] logs = rawLogDir == null ? null : rawLogDir.listFiles();
		if (logs == null || audioDir == null || sentence == null)
			return;
		for (File log : logs) {
			File target = new File(audioDir, getAudioName(sentence) + ".raw");
			target.delete();
			log.renameTo(target);
		}
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onPartialResult(Hypothesis hypothesis) {
	}

	@Override
	public void onResult(Hypothesis hypothesis) {
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onTimeout() {
	}
}
