/*
 * Keeps a learner's progress in a local SQLite file: per-lesson percentages, per-word correct
 * counts and stars, per-category totals, and a favourite-word list. Writers such as addLessonEntry
 * and addGameWordEntry first delete the matching key and then insert a fresh row stamped with the
 * current time. Readers list those rows oldest-first, and the apply methods copy the stored values
 * onto freshly loaded lesson or word lists by matching id or name. The shared database handle is
 * opened once in the constructor and cleared by closeDatabase. After that, every method sees null
 * and returns early with 0, -1, an empty list or nothing.
 */
package com.elvetra.libs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvetra.libs.common.Logger;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.entry.GameWordEntry;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One instance owns a single open handle to LibDB.db; onCreate and onUpgrade run inside the
 * getWritableDatabase call made by the constructor.
 */
public class LibDatabase extends SQLiteOpenHelper {
    /**
     * Null whenever opening failed or closeDatabase has run; every public method checks this
     * before touching a table.
     */
    private SQLiteDatabase database =  null;
    private static final String DB_BASE_NAME ="LibDB";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade for existing files; version 1
     * files lack three columns of the favourite table.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = DB_BASE_NAME + ".db";
    private static final String CATE_TB_NAME = "cate_tbl";
    private static final String LESSON_TB_NAME = "lesson_tbl";
    private static final String WORD_TB_NAME = "word_tbl";
    private static final String FAV_WORD_NAME = "fav_word_tbl";
    private static final String NOTE_NAME = "note_tbl";
    /**
     * Kept only so that Logger.logError can be given a context from each catch block.
     */
    private Context context;
    public LibDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Opening here triggers onCreate for a new file or onUpgrade for an old one; a failure is
        // only logged, so the object still exists with a null handle.
        try {
            database = this.getWritableDatabase();
        }catch (Exception e)
        {
            Logger.logError("LibDB", "LibDB getWritableDatabase\n" + e.toString(),context);
        }
        // Runs separately so that a failed open is caught and logged here as well rather than
        // escaping the constructor.
        try {
            database.enableWriteAheadLogging();
        }catch (Exception e)
        {
            Logger.logError("LibDB", "LibDB enableWriteAheadLogging\n" + e.toString(),context);
        }
    }

    /**
     * Clearing the field even when close throws makes all later calls take their null-handle early
     * returns instead of using a closed database.
     */
    public void closeDatabase(){
        try {
            if (database != null)
                database.close();
        }catch (Exception e)
        {
            Logger.logError("LibDB","closeDatabase\n" + e.toString(),context);
        }
        database = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running this on a file that already has some
        // tables only adds the missing ones.
        if (db == null)
            return;

        // Categories are keyed by id alone; no method shown inserts into this table, and
        // updateCateProgress only updates rows that already exist.
        String create_table_CATE="CREATE TABLE IF NOT EXISTS " + CATE_TB_NAME
                +"(time_stamp INTEGER,"+
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "local TEXT, " +
                "num_correct INTEGER DEFAULT 0, " +
                "star INTEGER DEFAULT 0, " +
                "percent INTEGER DEFAULT 0, " +
                "url TEXT, " +
                "other INTEGER);";

        db.execSQL(create_table_CATE);


        // The composite key (id, cate_id) lets two categories reuse the same lesson id without
        // clashing.
        String create_table_LESSON = "CREATE TABLE IF NOT EXISTS " + LESSON_TB_NAME
                + "(time_stamp INTEGER,"+
                "id INTEGER, "+
                "cate_id INTEGER, "+
                "name TEXT, " +
                "local TEXT, " +
                "num_correct INTEGER DEFAULT 0, " +
                "star INTEGER DEFAULT 0, "+
                "percent_game INTEGER DEFAULT 0, " +
                "percent_speaking INTEGER DEFAULT 0, " +
                "percent INTEGER DEFAULT 0, "+
                "mp3 TEXT, " +
                "image TEXT, " +
                "lesson_type INTEGER, " +
                "other INTEGER, "+
                "PRIMARY KEY(id,cate_id) );";

        db.execSQL(create_table_LESSON);


        // Words are keyed by name within a lesson and category, so the same spelling may appear
        // once per lesson.
        String create_table_WORD = "CREATE TABLE IF NOT EXISTS " + WORD_TB_NAME
                + "(time_stamp INTEGER,"+
                "lesson_id INTEGER, "+
                "cate_id INTEGER, "+
                "name TEXT, " +
                "local TEXT, " +
                "pro TEXT, " +
                "num_correct INTEGER DEFAULT 0, " +
                "star INTEGER DEFAULT 0, "+
                "mp3 TEXT, " +
                "image TEXT, " +
                "word_type INTEGER, " +
                "other INTEGER, "+
                "PRIMARY KEY(name,lesson_id,cate_id) );";

        db.execSQL(create_table_WORD);


        // Keyed by name only, so a word that is a favourite in two lessons shares one row and the
        // last write decides its lesson and category.
        String create_table_FAV="CREATE TABLE IF NOT EXISTS " + FAV_WORD_NAME
                +"(time_stamp INTEGER,"+
                "lesson_id INTEGER, "+
                "cate_id INTEGER, "+
                "name TEXT, "+
                "local TEXT, "+
                "pro TEXT, "+
                "type TEXT, "+
                "example TEXT, "+
                "example_local TEXT, "+
                "mp3 TEXT, "+
                "image TEXT, "+
                "fav_type INTEGER, "+
                "other INTEGER, "+
                "PRIMARY KEY(name) );";

        db.execSQL(create_table_FAV);



        // Like the favourites table, notes are unique per name across all lessons.
        String create_table_NOTE="CREATE TABLE IF NOT EXISTS " + NOTE_NAME
                +"(time_stamp INTEGER,"+
                "lesson_id INTEGER, "+
                "cate_id INTEGER, "+
                "name TEXT, "+
                "note TEXT, "+
                "note_type INTEGER, "+
                "other INTEGER, "+
                "PRIMARY KEY(name) );";

        db.execSQL(create_table_NOTE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db == null)
            return;

        // Only an upgrade from version 1 changes anything; if one ALTER fails, the later ones are
        // skipped and the error is only logged.
        if(oldVersion==1){
            try{
                // add newer columns if upgrading from an older version.
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN type TEXT",FAV_WORD_NAME));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN example TEXT",FAV_WORD_NAME));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN example_local TEXT",FAV_WORD_NAME));
            }catch (Exception e)
            {
                Logger.logError("LibDB","onUpgrade\n" + e.toString(),context);
            }


        }
    }

    private long getTimeStamp()
    {
        // The epoch millis, so sorting by time_stamp follows insert order.
        return System.currentTimeMillis();
    }

    /**
     * Public entry point that always applies the zero-progress filter and the delete-before-insert
     * step.
     */
    public long addLessonEntry(EntryProLesson item){
        return addLessonEntry(item,false);
    }

    /**
     * Returns 0 for a null item, a negative id or no progress at all, -1 when there is no handle,
     * otherwise the row id from insert, or -1 if the write fails.
     */
    private long addLessonEntry(EntryProLesson item, boolean keepZero){
        if(item==null)
            return 0;

        if(item.getId()<0)
            return 0;

        if (database == null) {
            return -1;
        }

        // A lesson whose three percentages are all zero or less is not stored, so untouched
        // lessons never create rows.
        if(!keepZero){
            if(item.getPercent()<=0&&item.getPercent_game()<=0&&item.getPercent_speaking()<=0)
                return 0;
        }

        long count = -1;
        // Columns not put here, such as local, image and lesson_type, end up NULL or default in
        // the new row, because the old row is deleted rather than updated.
        ContentValues values = new ContentValues();
        values.put("time_stamp", getTimeStamp());
        values.put("id", item.getId());
        values.put("cate_id", item.getCate_id());
        values.put("name", item.getName());
        values.put("num_correct", item.getNum_correct());
        values.put("star", item.getStar());

        values.put("percent_game", item.getPercent_game());
        values.put("percent_speaking", item.getPercent_speaking());
        values.put("percent", item.getPercent());
        values.put("mp3", item.getMp3());

        try {/* To keep unique newest record */
            String where="cate_id=? AND id=?";
            String[] whereArgs= new String[]{""+item.getCate_id(),""+item.getId()};
            // The delete's row count is overwritten by insert's result; with keepZero true no
            // delete runs, so an existing (id, cate_id) key would make the insert fail.
            if(!keepZero)count=database.delete(LESSON_TB_NAME,where,whereArgs);
            count=database.insert(LESSON_TB_NAME, null, values);
        } catch (Exception e) {
            Logger.logError("LibDB", "addLessonEntry\n"+e.toString(),context);
        }

        return count;
    }

    /**
     * Rolls lesson rows up into the category row; a category without a row in cate_tbl is left
     * untouched, because update affects zero rows.
     */
    public void updateCateProgress(int cate_id)
    {
        if (database == null || cate_id<0) {
            return;
        }
        // Locale.ENGLISH keeps the %d digits ASCII so SQLite parses the id on every device locale.
        String sql=String.format(Locale.ENGLISH,"SELECT cate_id, SUM(num_correct) as sum_correct, SUM(star) as sum_star, AVG(percent) as sum_percent  FROM %s  WHERE cate_id = %d  GROUP BY cate_id ",LESSON_TB_NAME,cate_id);
        try {
            Cursor c = database.rawQuery(sql, null);
            if(c.moveToNext()) {
                int num_correct = c.getInt(c.getColumnIndex("sum_correct"));
                int star=c.getInt(c.getColumnIndex("sum_star"));
                // AVG returns a real that getInt truncates: lesson percents 80 and 45 average 62.5
                // and are stored as 62, then capped at 100.
                int percent=c.getInt(c.getColumnIndex("sum_percent"));
                if (percent>100)percent=100;
                // When the sum of correct answers, the sum of stars and the average percent are
                // all zero, the category row is left as it is.
                if(!(percent>0||num_correct>0||star>0)){
                    c.close();
                    return;
                }

                ContentValues values = new ContentValues();
                values.put("num_correct",num_correct);
                values.put("star",star);
                values.put("percent",percent);

                try {
                    database.update(CATE_TB_NAME, values, "id = " + cate_id, null);
                }catch (Exception e) {
                    Logger.logError("LibDB","updateCateProgress update\n"+e.toString(),context);
                }
            }
            c.close();
        }catch (Exception e){
            Logger.logError("LibDB","updateCateProgress\n"+e.toString(),context);
        }
    }


    /**
     * Returns 0 for a null item or one with no correct answers and no stars, -1 without a handle,
     * otherwise the inserted row id, or -1 on failure.
     */
    public long addGameWordEntry(GameWordEntry item){
        if(item==null)
            return 0;

        if (database == null) {
            return -1;
        }

        if(item.getNum_correct()<=0&&item.getStar()<=0)
            return 0;

        long count=-1;
        ContentValues values = new ContentValues();
        values.put("time_stamp", getTimeStamp());
        values.put("cate_id", item.getCate_id());
        values.put("lesson_id", item.getLesson_id());
        values.put("name", item.getName());
        values.put("local", item.getMean());
        values.put("pro", item.getPro());
        values.put("num_correct", item.getNum_correct());
        values.put("star", item.getStar());
        values.put("mp3",item.getMp3());

        try {/* To keep unique newest record */
            String where="cate_id=? AND lesson_id=? AND name=?";
            String[] whereArgs= new String[]{""+item.getCate_id(),""+item.getLesson_id(),item.getName()};
            // Deleting by the full (cate_id, lesson_id, name) key before inserting keeps one row
            // per word and refreshes its time_stamp.
            count=database.delete(WORD_TB_NAME,where,whereArgs);
            count=database.insert(WORD_TB_NAME, null, values);
        } catch (Exception e) {
            Logger.logError("LibDB", "addGameSpeakEntry\n" + e.toString(),context);
        }

        return count;
    }


    /**
     * Each item is written with its own delete and insert and no transaction, so a failure on one
     * item is logged and the loop goes on with the next.
     */
    public void addGameWordEntries(ArrayList<GameWordEntry> data){
        if (data == null) {
            return;
        }

        if (database == null) {
            return;
        }
        ContentValues values;

        for (GameWordEntry item : data) {

            // Items with no correct answers and no stars are skipped, so existing rows for them
            // are neither replaced nor removed.
            if (item.getNum_correct() <= 0 && item.getStar() <= 0)
                continue;

            values = new ContentValues();
            values.put("time_stamp", getTimeStamp());
            values.put("cate_id", item.getCate_id());
            values.put("lesson_id", item.getLesson_id());
            values.put("name", item.getName());
            values.put("local", item.getMean());
            values.put("pro", item.getPro());
            values.put("num_correct", item.getNum_correct());
            values.put("star", item.getStar());
            values.put("mp3", item.getMp3());

            try {/* To keep unique newest record */
                String where = "cate_id=? AND lesson_id=? AND name=?";
                String[] whereArgs = new String[]{"" + item.getCate_id(), "" + item.getLesson_id(), item.getName()};
                database.delete(WORD_TB_NAME, where, whereArgs);
                database.insert(WORD_TB_NAME, null, values);
            } catch (Exception e) {
                Logger.logError("LibDB", "addGameSpeakEntry\n" + e.toString(),context);
            }
        }
    }

    /**
     * Mutates the given list in place: every item is reset to zero stars and zero correct answers
     * before stored values are copied back.
     */
    public void applyWordProgress(ArrayList<GameWordEntry> data, int lesson_id){
        if(data==null || data.size()==0)
            return;

        /* reset star and correct */
        for (GameWordEntry item: data) {
            item.setStar(0);
            item.setNum_correct(0);
        }

        // Filters by lesson only, not by category, and a negative lesson_id loads every stored
        // word.
        ArrayList<EntryProWord> saved_words = getAllWordEntry(false, lesson_id);

        // match and apply
        for (GameWordEntry item: data) {
            // Matches on name alone and stops at the first hit; rows come oldest-first, so if two
            // categories store the same name for this lesson, the older row wins.
            for (EntryProWord record: saved_words) {
                if(record.getName().equals(item.getName())){
                    item.setStar(record.getStar());
                    item.setNum_correct(record.getNum_correct());
                    break;// match found
                }
            }
        }
    }
    /**
     * A negative cate_id lists lessons of all categories; the order follows time_stamp, ascending
     * unless descending is set.
     */
    public ArrayList<EntryProLesson> getAllLessonEntry(boolean descending, int cate_id) {
        ArrayList<EntryProLesson> data = new ArrayList<>();
        if (database == null ) {
            return data;
        }
        try {
            Cursor c;
            String order;
            if (descending)
                order = "DESC";
            else
                order = "ASC";

            if (cate_id>=0){
                c = database.rawQuery("select * from " + LESSON_TB_NAME + " WHERE cate_id="+cate_id+" order by time_stamp " + order, null);
            } else {
                c = database.rawQuery("select * from " + LESSON_TB_NAME + " order by time_stamp " + order, null);
            }

            if (c != null && c.moveToFirst())
                do {
                    EntryProLesson item = new EntryProLesson();
                    int col;
                    // Each setter runs only when the column exists (index 0 or more), so a table
                    // missing a column leaves that field at its default.
                    col = c.getColumnIndex("id"); if(col >= 0)item.setId(c.getInt(col));
                    col = c.getColumnIndex("cate_id"); if(col >= 0)item.setCate_id(c.getInt(col));

                    col = c.getColumnIndex("name"); if(col >= 0)item.setName(c.getString(col));
                    col = c.getColumnIndex("local"); if(col >= 0)item.setMean(c.getString(col));
                    col = c.getColumnIndex("mp3"); if(col >= 0)item.setMp3(c.getString(col));

                    col = c.getColumnIndex("star"); if(col >= 0)item.setStar(c.getInt(col));
                    col = c.getColumnIndex("num_correct"); if(col >= 0)item.setNum_correct(c.getInt(col));
                    col = c.getColumnIndex("percent"); if(col >= 0)item.setPercent(c.getInt(col));

                    col = c.getColumnIndex("percent_game"); if(col >= 0)item.setPercent_game(c.getInt(col));
                    col = c.getColumnIndex("percent_speaking"); if(col >= 0)item.setPercent_speaking(c.getInt(col));

                    // Rows whose stored name is empty are left out of the result.
                    if (!item.getName().equals(""))
                        data.add(item);
                } while (c.moveToNext());
            c.close();
        } catch (Exception e) {
            Logger.logError("LibDB", "getAllLessonEntry\n" + e.toString(),context);
        }
        return data;
    }

    /**
     * Works like getAllLessonEntry, but over word rows filtered by lesson_id, with a negative
     * value meaning all lessons.
     */
    public ArrayList<EntryProWord> getAllWordEntry(boolean descending, int lesson_id) {

        ArrayList<EntryProWord> data = new ArrayList<>();
        if (database == null ) {
            return data;
        }
        try {
            Cursor c;
            String order;
            if (descending)
                order = "DESC";
            else
                order = "ASC";

            if (lesson_id>=0){
                c = database.rawQuery("select * from " + WORD_TB_NAME + " WHERE lesson_id="+lesson_id+" order by time_stamp " + order, null);
            } else {
                c = database.rawQuery("select * from " + WORD_TB_NAME + " order by time_stamp " + order, null);
            }

            if (c != null && c.moveToFirst())
                do {
                    EntryProWord item = new EntryProWord();
                    int col;

                    col = c.getColumnIndex("lesson_id"); if(col >= 0)item.setLesson_id(c.getInt(col));
                    col = c.getColumnIndex("cate_id"); if(col >= 0)item.setCate_id(c.getInt(col));

                    col = c.getColumnIndex("name"); if(col >= 0)item.setName(c.getString(col));
                    col = c.getColumnIndex("local"); if(col >= 0)item.setMean(c.getString(col));
                    col = c.getColumnIndex("pro"); if(col >= 0)item.setPro(c.getString(col));
                    col = c.getColumnIndex("mp3"); if(col >= 0)item.setMp3(c.getString(col));

                    col = c.getColumnIndex("star"); if(col >= 0)item.setStar(c.getInt(col));
                    col = c.getColumnIndex("num_correct"); if(col >= 0)item.setNum_correct(c.getInt(col));

                    // Words with an empty stored name are dropped, so they can never be matched by
                    // applyWordProgress.
                    if (!item.getName().equals(""))
                        data.add(item);
                } while (c.moveToNext());
            c.close();
        } catch (Exception e) {
            Logger.logError("LibDB", "getAllGameSpeakEntry\n" + e.toString(),context);
        }
        return data;
    }

    /**
     * Unlike applyWordProgress, only the three percentages are reset; num_correct and star keep
     * their incoming values unless a stored lesson matches.
     */
    public void applyLessonProgress(ArrayList<EntryProLesson> data, int cate_id)
    {
        if(data==null){
            return;
        }
        if(data.size()==0){
            return;
        }

        // Loaded before the reset; the reset touches only the caller's list, not these stored
        // records.
        ArrayList<EntryProLesson> saved_lessons=getAllLessonEntry(false, cate_id);

        /* reset percentages */
        for (EntryProLesson item: data) {
            item.setPercent(0);
            item.setPercent_speaking(0);
            item.setPercent_game(0);
        }

        // match and apply
        for (EntryProLesson item: data) {
            for (EntryProLesson record: saved_lessons) {

                // Matching uses the lesson id only; with a negative cate_id, lessons from other
                // categories sharing that id can match, and the oldest row is used.
                if(record.getId()==item.getId()){
                    item.setNum_correct(record.getNum_correct());
                    item.setStar(record.getStar());

                    item.setPercent(record.getPercent());
                    item.setPercent_speaking(record.getPercent_speaking());
                    item.setPercent_game(record.getPercent_game());
                    break;// match found
                }
            }
        }
    }

    /**
     * Keeps a favourite word in fav_word_tbl, one row per name, and removes the row once the word
     * is no longer a favourite.
     */
    public void updateFavoriteWord(EntryProWord word){
        if (database == null || word == null)
            return;
        try {
            // The delete always runs first, so unfavouriting needs no insert, and favouriting
            // again replaces the row with the latest lesson, category and time_stamp.
            database.delete(FAV_WORD_NAME, "name=?", new String[]{word.getName()});
            if (word.isFavorite()) {
                // Only these columns are written; type, example, example_local, image and fav_type
                // stay NULL in the new row.
                ContentValues values = new ContentValues();
                values.put("time_stamp", getTimeStamp());
                values.put("lesson_id", word.getLesson_id());
                values.put("cate_id", word.getCate_id());
                values.put("name", word.getName());
                values.put("local", word.getMean());
                values.put("pro", word.getPro());
                values.put("mp3", word.getMp3());
                database.insert(FAV_WORD_NAME, null, values);
            }
        } catch (Exception e) {
            Logger.logError("LibDB", "updateFavoriteWord\n" + e.toString(), context);
        }
    }
}
