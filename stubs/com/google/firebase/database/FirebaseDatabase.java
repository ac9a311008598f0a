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

    /** The database of the running app, found as the real SDK finds its app at start-up. */
    public static synchronized FirebaseDatabase getInstance()
    {
        try
        {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            File logFile = new File(app.getFilesDir(), "firebase-log.txt");
            // a new app in the same process (each Robolectric test) gets its own log
            if (instance == null || !instance.logFile.equals(logFile))
                instance = new FirebaseDatabase(logFile);
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process", e);
        }
        return instance;
    }

    public DatabaseReference getReference(String path)
    {
        return new DatabaseReference(this, path);
    }
}
