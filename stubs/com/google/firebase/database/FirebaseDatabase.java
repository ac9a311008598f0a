/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served). Every value written is appended as "path = value" to firebase-log.txt in the app's files
 * dir; nothing is sent anywhere.
 */
package com.google.firebase.database;

import android.content.Context;

import java.io.File;

public class FirebaseDatabase
{
    private static FirebaseDatabase instance;
    final File logFile;

    private FirebaseDatabase(File logFile)
    {
        this.logFile = logFile;
    }

    /** Called by FirebaseInitProvider when the app starts, as the real SDK does. */
    public static synchronized void initialize(Context context)
    {
        instance = new FirebaseDatabase(new File(context.getFilesDir(), "firebase-log.txt"));
    }

    /** Throws like the real SDK when the app was not initialised. */
    public static synchronized FirebaseDatabase getInstance()
    {
        if (instance == null)
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }

    public DatabaseReference getReference(String path)
    {
        return new DatabaseReference(this, path);
    }
}
