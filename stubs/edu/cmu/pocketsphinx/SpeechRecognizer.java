/*
 * Stand-in for pocketsphinx-android (edu.cmu.pocketsphinx is not served, and the microphone is a
 * device): the recognizer hears text lines from microphone.txt in the app's files dir (README).
 */
package edu.cmu.pocketsphinx;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Recognizer whose microphone hears text: each startListening takes the first line of
 * microphone.txt in the app's files dir (one utterance a line, consumed in order). No line is
 * silence, ending in onTimeout when a timeout is given. A heard line is spoken one word every
 * 200 ms, decoded against the active grammar (the nearest of its phrases), and its audio (a tone
 * a word, 16 kHz 16-bit mono PCM) is written to the raw log dir when the speech ends. Events
 * arrive on the main thread; stop() ends the utterance and posts its final result.
 */
public class SpeechRecognizer {
    private static final int WORD_MS = 200;
    private final File rawLogDir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object token = new Object();
    private final List<RecognitionListener> listeners = new ArrayList<>();
    private final Map<String, List<String>> searches = new HashMap<>();
    private List<String> phrases;
    private boolean listening;
    private boolean started;
    private Hypothesis hypothesis;
    private int utterance;

    SpeechRecognizer(File dictionary, File rawLogDir) throws IOException {
        if (dictionary == null || !dictionary.isFile())
            throw new IOException("dictionary not found: " + dictionary);
        this.rawLogDir = rawLogDir;
    }

    public void addListener(RecognitionListener listener) {
        listeners.add(listener);
    }

    /** The phrases of the grammar's public rule: its alternatives between '=' and ';'. */
    public void addGrammarSearch(String name, String jsgf) {
        List<String> list = new ArrayList<>();
        int start = jsgf.indexOf('=', jsgf.indexOf("public"));
        for (String phrase : jsgf.substring(start + 1, jsgf.lastIndexOf(';')).split("\\|")) {
            if (!normalize(phrase).isEmpty())
                list.add(normalize(phrase));
        }
        searches.put(name, list);
    }

    public boolean startListening(String searchName) {
        return startListening(searchName, -1);
    }

    public boolean startListening(String searchName, int timeout) {
        if (listening || !searches.containsKey(searchName))
            return false;
        phrases = searches.get(searchName);
        listening = true;
        started = true;
        hypothesis = null;
        String line = nextLine();
        if (line != null && !normalize(line).isEmpty())
            hear(normalize(line).split(" "));
        if (timeout > 0)
            post(timeout, () -> {
                end();
                for (RecognitionListener l : new ArrayList<>(listeners))
                    l.onTimeout();
            });
        return true;
    }

    public void stop() {
        if (!started)
            return;
        end();
        started = false;
        final Hypothesis result = hypothesis;
        handler.post(() -> {
            for (RecognitionListener l : new ArrayList<>(listeners))
                l.onResult(result);
        });
    }

    public void cancel() {
        end();
        started = false;
    }

    public void shutdown() {
        cancel();
        listeners.clear();
    }

    private void end() {
        listening = false;
        handler.removeCallbacksAndMessages(token);
    }

    private void post(long delay, Runnable r) {
        handler.postAtTime(r, token, SystemClock.uptimeMillis() + delay);
    }

    private void hear(final String[] words) {
        post(WORD_MS, () -> {
            for (RecognitionListener l : new ArrayList<>(listeners))
                l.onBeginningOfSpeech();
        });
        for (int i = 1; i <= words.length; i++) {
            final int count = i;
            post(WORD_MS * (i + 1), () -> {
                hypothesis = decode(words, count);
                if (hypothesis == null)
                    return;
                for (RecognitionListener l : new ArrayList<>(listeners))
                    l.onPartialResult(hypothesis);
            });
        }
        post(WORD_MS * (words.length + 2), () -> {
            writeRawLog(words.length);
            for (RecognitionListener l : new ArrayList<>(listeners))
                l.onEndOfSpeech();
        });
    }

    /** The grammar phrase (its first count words) nearest to the first count words heard. */
    private Hypothesis decode(String[] words, int count) {
        String heard = String.join(" ", Arrays.copyOf(words, count));
        String best = phrases.isEmpty() ? heard : null;
        int bestDistance = Integer.MAX_VALUE;
        for (String phrase : phrases) {
            String[] parts = phrase.split(" ");
            String prefix = String.join(" ", Arrays.copyOf(parts, Math.min(count, parts.length)));
            int d = distance(heard, prefix);
            if (d < bestDistance) {
                bestDistance = d;
                best = prefix;
            }
        }
        if (best == null || bestDistance * 2 > heard.length())
            return null;
        return new Hypothesis(best);
    }

    static int distance(String a, String b) {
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

    private static String normalize(String text) {
        return text.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9' ]", " ").trim().replaceAll(" +", " ");
    }

    private String nextLine() {
        if (Assets.filesDir == null)
            return null;
        File mic = new File(Assets.filesDir, "microphone.txt");
        try {
            if (!mic.exists())
                return null;
            List<String> lines = Files.readAllLines(mic.toPath(), StandardCharsets.UTF_8);
            if (lines.isEmpty())
                return null;
            Files.write(mic.toPath(), lines.subList(1, lines.size()), StandardCharsets.UTF_8);
            return lines.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    /** A 440 Hz tone of 250 ms and 50 ms of silence for each word, little-endian. */
    private void writeRawLog(int words) {
        if (rawLogDir == null)
            return;
        rawLogDir.mkdirs();
        File file = new File(rawLogDir, String.format(Locale.ENGLISH, "%09d.raw", ++utterance));
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            for (int w = 0; w < words; w++) {
                for (int i = 0; i < 4800; i++) {
                    short sample = i < 4000 ? (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)) : 0;
                    out.writeShort(Short.reverseBytes(sample));
                }
            }
        } catch (IOException e) {
            for (RecognitionListener l : new ArrayList<>(listeners))
                l.onError(e);
        }
    }
}
