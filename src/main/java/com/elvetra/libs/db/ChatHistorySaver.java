/*
 * Keeps chat conversations in a single SQLite table with one row per conversation. saveHistory
 * adds a row, load lists the rows without their messages, loadMessages parses one row's JSON back
 * into ChatMessage objects, and deleteItem removes a row by the id that HistoryItem carries. Each
 * method opens the database and closes it on return.
 */
package com.elvetra.libs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvetra.libs.chat.ChatMessage;
import com.elvetra.libs.chat.HistoryItem;
import com.elvetra.libs.common.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Saved chat conversations, one row each with the messages as a JSON array. Callers run it off
 * the UI thread.
 */
public class ChatHistorySaver extends SQLiteOpenHelper {
    private static final String TABLE = "chat_history";

    public ChatHistorySaver(Context context) {
        // Schema version 1. onUpgrade is empty, so raising this number leaves the existing table
        // untouched.
        super(context, "ChatHistory.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, which lets load sort by id to get newest first.
        db.execSQL("CREATE TABLE " + TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT, partner_name TEXT, "
                + "nation TEXT, date TEXT, messages TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The conversations, newest first. */
    public ArrayList load() {
        ArrayList items = new ArrayList();
        // Columns come in the order the HistoryItem constructor takes them: id, nation,
        // partner_name, date. On an error, the rows read so far are returned.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor c = db.rawQuery("SELECT id, nation, partner_name, date FROM " + TABLE + " ORDER BY id DESC", null)) {
            while (c.moveToNext())
                items.add(new HistoryItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(3)));
        } catch (Exception e) {
            Logger.logWarning("ChatHistorySaver", e.toString());
        }
        return items;
    }

    /** The messages of one conversation; none when it is not found. */
    public ArrayList loadMessages(int conversationId) {
        ArrayList messages = new ArrayList();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor c = db.rawQuery("SELECT messages FROM " + TABLE + " WHERE id=?",
                     new String[]{String.valueOf(conversationId)})) {
            // The id is bound as a text argument. If no row matches, the empty list stays.
            if (c.moveToFirst())
                messages = new Gson().fromJson(c.getString(0), new TypeToken<ArrayList<ChatMessage>>(){}.getType());
        } catch (Exception e) {
            Logger.logWarning("ChatHistorySaver", e.toString());
        }
        return messages;
    }

    public void deleteItem(HistoryItem item) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // Unlike the loaders, this has no catch, so database errors reach the caller.
            db.delete(TABLE, "id=?", new String[]{String.valueOf(item.getId())});
        }
    }

    /**
     * messages is stored exactly as given, and loadMessages must later parse it as a JSON array of
     * ChatMessage. date is kept as plain text.
     */
    public void saveHistory(String partnerName, String nation, String date, String messages) {
        ContentValues values = new ContentValues();
        values.put("partner_name", partnerName);
        values.put("nation", nation);
        values.put("date", date);
        values.put("messages", messages);
        try (SQLiteDatabase db = getWritableDatabase()) {
            // insert returns -1 on failure instead of throwing, and that result is not passed on.
            db.insert(TABLE, null, values);
        }
    }
}
