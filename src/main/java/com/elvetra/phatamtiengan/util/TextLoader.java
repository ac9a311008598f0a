/*
 * Provides translated texts for words and lessons from asset files, chosen by the language code
 * stored in AppPrefs. Meanings come from line-aligned files under mean/, where line j of the
 * English file and of the target-language file belong to the same word. Lesson descriptions come
 * from des/<lang>.txt, split into blocks by ### lines. Loaded lists stay in static fields until
 * clearCache, since the caches are not keyed by language.
 */
package com.elvetra.phatamtiengan.util;

import android.content.Context;

import com.elvetra.libs.common.Logger;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.entry.EntryProPlay;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TextLoader
{
    private static final String TAG = "a";

    private static ArrayList englishWords = null;
    private static ArrayList translatedWords = null;
    private static ArrayList descriptions = null;

    /**
     * Dropping all three caches makes the next applyMeans or getLessonDescription reread the asset
     * files.
     */
    public static void clearCache()
    {
        englishWords = null;
        translatedWords = null;
        descriptions = null;
    }

    /**
     * Reads every line of mean/mean_<language>.txt into a list, lower-casing the lines for every
     * language except en. A missing or unreadable file is logged and yields the lines read so far,
     * possibly none.
     */
    private static ArrayList loadMeans(String language, Context baseContext)
    {
        ArrayList texts = new ArrayList();

        String fileName = language;

        fileName = "mean_"+fileName+".txt";

        String line;

        boolean lowerCase = !language.equals("en");

        BufferedReader buffreader = null;
        try
        {
            buffreader = new BufferedReader(new InputStreamReader(baseContext.getAssets().open("mean/" + fileName), "UTF-8"));

            line = buffreader.readLine();
            if(line != null)
            {
                // strip the UTF-8 byte order mark
                if (line.startsWith("\ufeff"))
                {
                    line = line.substring(1);
                }
                texts.add(lowerCase ? line.toLowerCase() : line);
            }

            while(true)
            {
                line = buffreader.readLine();
                if(line == null) break;
                texts.add(lowerCase ? line.toLowerCase() : line);
            }
        }
        catch(Exception e)
        {
            Logger.logWarning(TAG,e.toString());
        }
        finally
        {
            try
            {
                if(buffreader != null)
                    buffreader.close();
            }
            catch(Exception e)
            {
                Logger.logWarning(TAG,e.toString());
            }
        }
        return texts;
    }

    /**
     * Returns at once for vi and en. Otherwise reads des/<language>.txt into one string per block:
     * each ### line starts a new empty block and each later non-empty line is appended after a
     * newline, e.g. lines "###", "A", "B" give "\nA\nB".
     */
    public static void loadDescriptions(Context baseContext, String language)
    {
        if(language.equals("vi") || language.equals("en"))
        {
            return;
        }

        ArrayList texts = new ArrayList();

        String fileName = language;

        fileName += ".txt";

        String line;

        BufferedReader buffreader = null;
        try
        {
            buffreader = new BufferedReader(new InputStreamReader(baseContext.getAssets().open("des/" + fileName), "UTF-8"));

            while(true)
            {
                line = buffreader.readLine();
                if(line == null) break;

                if(line.equals(""))
                    continue;

                if(line.contains("###"))
                {
                    texts.add("");
                    continue;
                }

                int pos = texts.size() - 1;

                String latestValue = (String) texts.get(pos);
                texts.set(pos, latestValue +"\n"+ line);
            }
        }
        catch(Exception e)
        {
            Logger.logWarning(TAG,e.toString());
        }
        finally
        {
            try
            {
                if(buffreader != null)
                    buffreader.close();
            }
            catch(Exception e)
            {
                Logger.logWarning(TAG,e.toString());
            }
        }
        // The list is stored even when reading stopped on an exception, so partial blocks stay
        // cached until clearCache.
        descriptions = texts;
    }

    public static String getLessonDescription(Context baseContext, EntryProLesson lesson)
    {
        String language = AppPrefs.getLanguageCode(baseContext);
        if(language.equals("vi") || language.equals("en"))
        {
            return lesson.getDes();
        }

        if (descriptions == null)
        {
            loadDescriptions(baseContext, language);
        }
        // Descriptions are used only when exactly 44 blocks were read. Lesson id n maps to block
        // n-1, e.g. id 1 to block 0; otherwise, or for an out-of-range id, the lesson's own des is
        // returned.
        if (descriptions != null && descriptions.size() == 44)
        {
            int desIndex = lesson.getId() - 1;
            if (desIndex >= 0 && desIndex < descriptions.size())
            {
                return (String) descriptions.get(desIndex);
            }
        }
        return lesson.getDes();
    }

    /**
     * Sets each word's mean to the translated line at the index where the English file's line
     * equals the word's name. Skipped for vi, other and an empty code, and nothing changes unless
     * both lists have the same size.
     */
    public static void applyMeans(Context baseContext, ArrayList words)
    {
        String language = AppPrefs.getLanguageCode(baseContext);
        if(language.equals("vi") || language.equals("other") || language.equals(""))
            return;

        if(englishWords == null)
            englishWords = loadMeans("en", baseContext);

        // No translation file is loaded for en, so for en this step relies on whatever
        // translatedWords already holds.
        if(translatedWords == null && !language.equals("en"))
            translatedWords = loadMeans(language, baseContext);

        if(translatedWords != null && englishWords != null && translatedWords.size() == englishWords.size())
        {
            for (Object o : words)
            {
                EntryProPlay word = (EntryProPlay) o;
                for (int j = 0; j < englishWords.size(); j ++)
                {
                    // The loop does not stop at the first match, so a name repeated in the English
                    // file takes the meaning of its last occurrence; the comparison is exact and
                    // case-sensitive.
                    if (((String) englishWords.get(j)).equals(word.getName()))
                    {
                        word.setMean((String) translatedWords.get(j));
                    }
                }
            }
        }
    }
}
