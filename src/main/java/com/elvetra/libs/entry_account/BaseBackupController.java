package com.elvetra.libs.entry_account;

import android.content.Context;

import com.elvetra.libs.db.LibDatabase;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * The user's learning progress (the lessons and words of LibDatabase): read as JSON for the
 * server backup, and cleared from this device on sign-out.
 */
public class BaseBackupController {

    //========== Member =============
    final Context context;

    //========== Constructor =============
    public BaseBackupController(Context context) {
        this.context = context;
    }

    /** {"lessons": [...], "words": [...]} as UTF-8 bytes. */
    public byte[] getData() {
        LibDatabase database = new LibDatabase(context);
        HashMap<String, Object> data = new HashMap<>();
        data.put("lessons", database.getAllLessonEntry(false, -1));
        data.put("words", database.getAllWordEntry(false, -1));
        database.closeDatabase();
        return new Gson().toJson(data).getBytes(Charset.forName("UTF-8"));
    }

    public void clearAll() {
        context.deleteDatabase("LibDB.db");
    }
}
