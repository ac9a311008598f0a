/*
 * Reads and updates a pronunciation SQLite file: lesson rows in table pho and word rows in table
 * DT, whose pid column links a word to a lesson ID. The constructor opens the file, and every
 * method shares that one connection. While the connection is null (the file was missing, failed to
 * open, or close has run), reads return an empty list or null and updates do nothing. Description
 * and meaning columns go through decodeText, which drops a fixed number of characters at each end
 * and Base64-decodes the rest. A failing query is logged through Logger, and the read returns
 * whatever rows it built before the failure.
 */
package com.elvetra.phatamtiengan.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.libs.common.StorageUtil;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.phatamtiengan.util.TextLoader;
import com.elvetra.phatamtiengan.entry.EntryProPlay;
import com.elvetra.phatamtiengan.entry.ExampleEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class PronounceDatabase {
    /**
     * Used for logging and for the language code, which the query methods read on every call, so a
     * language change applies from the next query on.
     */
    protected Context context;
    /**
     * Stays null until the constructor opens the file, and becomes null again after close.
     */
    private SQLiteDatabase database = null;

    public PronounceDatabase(Context context) {
        this.context = context;

        File file = getDatabaseFile(context);
        if (null == file)
            return;

        // The size is read before opening so that a file shorter than the expected size is logged
        // with its actual size; such a file is still opened.
        long size = file.length();
        if (size < 13057024L)
            Logger.logError("PronounceDB", "openDatabase invalid size 13057024L #" + size + "\n" + file.getAbsolutePath(), context);

        try {
            // The flags carry no read-only bit, so the file opens read-write, which
            // updateWordStatus needs; the file opens without localized collators.
            database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            // The log records the size read before the attempt together with the current size and
            // existence, so a file that changes or vanishes while opening shows up; database stays
            // null.
            Logger.logError("PronounceDB", file.getAbsolutePath() + "\nbefore/after #" + size + " / " + file.length() + " " + file.exists() + "\nopenDatabase\n" + e.toString(), context);
        }
    }

    /**
     * Opens a throwaway instance only to test whether the file opens, then closes it; true means
     * the open succeeded.
     */
    public static boolean checkDatabase(Context context) {
        PronounceDatabase db = new PronounceDatabase(context);
        boolean check = db.isOpen();
        db.close();
        return check;
    }

    private boolean isOpen() {
        return database != null && database.isOpen();
    }

    public static File getDatabaseFile(Context context) {
        File f;
        // Locking on the interned literal "PronounceDB" serializes concurrent calls here, and also
        // any other code in the process that synchronizes on the same literal.
        synchronized ("PronounceDB") {
            f = StorageUtil.getOrCreateDir(context, "data", "data.db");
        }
        return f;
    }

    /**
     * Errors from close are ignored; nulling the field makes a second call a no-op and sends later
     * queries down their empty early-return paths.
     */
    public void close() {
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {
            }
            database = null;
        }
    }

    /**
     * Builds one EntryProLesson per pho row, in ID order. Each column is looked up by name and
     * skipped when absent (index -1), so a file lacking a column still yields lessons. The percent
     * value fills both percent and percent_speaking. The description comes from column IT when the
     * language is "vi" and from Field10 otherwise, with seven characters trimmed from each end
     * before decoding.
     */
    public ArrayList getAllLessons() {
        ArrayList list = new ArrayList();
        if (database == null)
            return list;
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM pho" +
                    " order by ID asc", null);

            EntryProLesson entry;
            while (cursor.moveToNext()) {
                entry = new EntryProLesson();

                int id = cursor.getColumnIndex("ID");
                if (id >= 0)
                    entry.setId(cursor.getInt(id));

                int order = cursor.getColumnIndex("IC");
                if (order >= 0)
                    entry.setOrder(cursor.getInt(order));

                int percent = cursor.getColumnIndex("percent");
                if (percent >= 0) {
                    entry.setPercent(cursor.getInt(percent));
                    entry.setPercent_speaking(cursor.getInt(percent));
                }

                int sb = cursor.getColumnIndex("sb");
                if (sb >= 0)
                    entry.setSb(cursor.getString(sb).trim());

                int cate = cursor.getColumnIndex("Cat");
                if (cate >= 0)
                    entry.setPhatamtienganh_cate_id(cursor.getString(cate));

                int des;
                if (AppPrefs.getLanguageCode(context).equals("vi"))
                    des = cursor.getColumnIndex("IT");
                else
                    des = cursor.getColumnIndex("Field10");
                if (des >= 0) {
                    String sdes = cursor.getString(des);
                    entry.setDes(decodeText(sdes, 7, 7));
                }

                list.add(entry);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.logError("PronounceDB", "getAllProLesson " + e.toString(), context);
        }
        return list;
    }

    /**
     * Works in two passes. The first collects the ID of each pho row whose Cat matches, in IC
     * order, and closes its cursor before the second pass runs getExamples for each ID, so
     * examples come out grouped lesson by lesson. For example, lessons 5 and 2 at IC 1 and 2 give
     * lesson 5's examples first. IDs collected before a failure are still used.
     */
    public ArrayList getExamplesByCategory(String category) {
        ArrayList list = new ArrayList();
        ArrayList<Integer> idArray = new ArrayList<>();
        if (database == null)
            return list;

        String query = "SELECT * FROM pho where Cat = ? order by IC asc";
        try {
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(category)});
            while (cursor.moveToNext()) {
                int id = cursor.getColumnIndex("ID");
                idArray.add(cursor.getInt(id));
            }
            cursor.close();
        } catch (Exception e) {
            Logger.logError("PronounceDB", "getExampleLessonList " + e.toString(), context);
        }

        for (int i : idArray)
            list.addAll(getExamples(i));

        return list;
    }

    /**
     * Writes the favorite flag (true gives 1, false gives 0) and the star value to every DT row
     * whose w equals the entry name. The match is by word text rather than ID, so duplicate words
     * change together. For example, favorite true with star 2 sets fav = 1 and p = 2.
     */
    public void updateWordStatus(EntryProWord entry) {
        if (entry == null)
            return;

        if (database == null)
            return;

        int isFav = entry.isFavorite() ? 1 : 0;
        String query = "UPDATE DT SET fav = ?, p = ? WHERE w = ?";

        try {
            database.execSQL(query, new Object[]{isFav, entry.getStar(), entry.getName()});
        } catch (Exception e) {
            Logger.logError("PronounceDB", "updateEntryProWord " + e.toString(), context);
        }
    }

    /**
     * Returns DT words with p above zero, in ID order. Columns are not checked here as they are in
     * getAllLessons, so a missing one throws on the first row and leaves the list empty.
     */
    public ArrayList getStarredWords() {
        ArrayList list = new ArrayList();
        if (database == null)
            return list;

        try {
            Cursor cursor = database.rawQuery("SELECT * FROM DT" +
                    " where p > 0" +
                    " order by ID asc", null);

            while (cursor.moveToNext()) {
                EntryProWord entry = new EntryProWord();
                entry.setLesson_id(cursor.getInt(cursor.getColumnIndex("pid")));
                entry.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                entry.setName(cursor.getString(cursor.getColumnIndex("w")).trim());

                entry.setStar(cursor.getInt(cursor.getColumnIndex("p")));
                list.add(entry);
            }

            cursor.close();
        } catch (Exception e) {
            Logger.logError("PronounceDB", "getAllWordSpeakingForUpgrade " + e.toString(), context);
        }
        return list;
    }

    /**
     * Returns the s blob of the DT row with this ID, or null when no row matches, the connection
     * is closed, or the query fails.
     */
    public byte[] getWordAudio(int id) {
        if (database == null)
            return null;

        byte[] audio = null;
        String query = String.format(Locale.ENGLISH, "SELECT * FROM DT where ID = %d", id);
        try {
            Cursor cursor = database.rawQuery(query, null);

            if (cursor.moveToNext()) {
                audio = cursor.getBlob(cursor.getColumnIndex("s"));
            }

            cursor.close();
        } catch (Exception e) {
            Logger.logError("PronounceDB", "getWordAudio " + e.toString(), context);
        }
        return audio;
    }

    /**
     * For -1, the fav = 1 rows of every lesson are returned with no ORDER BY. Each entry gets the
     * passed lessonId, so favorites carry -1 rather than their own pid. The m meaning is decoded
     * (ten characters trimmed from each end) only for language "vi" and non-empty values. The list
     * then goes to TextLoader.applyMeans, even when it is empty or partial after a failure.
     */
    public ArrayList getWords(int lessonId) {
        ArrayList list = new ArrayList();
        if (database == null)
            return list;

        String query;
        // -1 stands for the favorite words list
        if (lessonId == -1)
            query = "SELECT * FROM DT where fav = 1";
        else
            query = String.format(Locale.ENGLISH, "SELECT * FROM DT where pid = %d order by ID asc", lessonId);
        String language = AppPrefs.getLanguageCode(context);

        try {
            Cursor cursor = database.rawQuery(query, null);
            EntryProPlay entry;
            int fav;
            while (cursor.moveToNext()) {
                entry = new EntryProPlay();
                entry.setLesson_id(lessonId);
                entry.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                entry.setName(cursor.getString(cursor.getColumnIndex("w")).trim());
                entry.setPro(cursor.getString(cursor.getColumnIndex("sb")).trim());

                fav = cursor.getInt(cursor.getColumnIndex("fav"));
                if (fav > 0)
                    entry.setFavorite(true);
                entry.setStar(cursor.getInt(cursor.getColumnIndex("p")));

                String smean = cursor.getString(cursor.getColumnIndex("m"));
                if (language.equals("vi") && !smean.equals("")) {
                    entry.setMean(decodeText(smean, 10, 10));
                }
                list.add(entry);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.logError("PronounceDB", "getWords " + e.toString(), context);
        }
        TextLoader.applyMeans(context, list);
        return list;
    }

    /**
     * Fills ExampleEntry objects from DT rows in ID order: sb goes into trans, and the s blob goes
     * into mp3 only when it is non-null. Unlike getWords, m is decoded for every non-empty value
     * whatever the language.
     */
    public ArrayList getExamples(int lessonId) {
        ArrayList list = new ArrayList();
        if (database == null)
            return list;

        String query = String.format(Locale.ENGLISH, "SELECT * FROM DT where pid = '%d' order by ID asc", lessonId);
        // -1 selects the examples of all lessons
        if (lessonId == -1)
            query = "SELECT * FROM DT order by ID asc";

        try {
            Cursor cursor = database.rawQuery(query, null);
            ExampleEntry entry;
            while (cursor.moveToNext()) {
                entry = new ExampleEntry();
                entry.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                entry.setName(cursor.getString(cursor.getColumnIndex("w")).trim());

                entry.setTrans(cursor.getString(cursor.getColumnIndex("sb")).trim());

                byte[] audio = cursor.getBlob(cursor.getColumnIndex("s"));
                if (audio != null)
                    entry.setMp3(audio);

                String smean = cursor.getString(cursor.getColumnIndex("m"));
                if (!smean.equals("")) {
                    smean = decodeText(smean, 10, 10);
                    entry.setMean(smean);
                }
                list.add(entry);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.logError("PronounceDB", "getExampleList " + e.toString(), context);
        }
        return list;
    }

    // Strips the padding characters from both ends, then decodes the rest
    private String decodeText(String message, int from, int to) {
        int length = message.length();
        // Keeps the characters from index from up to length minus to. For a 30-character value
        // with from and to both 10, that is indices 10 to 19, ten characters. A value shorter than
        // from plus to makes substring throw, which ends the caller's loop through its catch.
        String decodedMess = message.substring(from, length - to);
        //b64decode
        try {
            // The bytes are read as UTF-8; if Base64 decoding fails, the trimmed but undecoded
            // text is returned instead.
            decodedMess = new String(Base64.decode(decodedMess, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
        }
        return decodedMess;
    }
}
