/*
 * Stand-in for the Firebase Realtime Database reference: child paths and setValue, written to the
 * local log file of FirebaseDatabase.
 */
package com.google.firebase.database;

import java.io.FileWriter;
import java.io.IOException;

public class DatabaseReference
{
    public interface CompletionListener
    {
        void onComplete(DatabaseError error, DatabaseReference reference);
    }

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path)
    {
        this.database = database;
        this.path = path;
    }

    /** A key holding '.', '#', '$', '[' or ']' is refused, as the real database refuses it. */
    public DatabaseReference child(String name)
    {
        if (name.matches(".*[.#$\\[\\]].*"))
            throw new DatabaseException("Invalid Firebase Database path: " + name);
        return new DatabaseReference(database, path + "/" + name);
    }

    public void setValue(Object value, CompletionListener listener)
    {
        DatabaseError error = null;
        synchronized (database)
        {
            try (FileWriter out = new FileWriter(database.logFile, true))
            {
                out.write(path + " = " + value + "\n");
            }
            catch (IOException e)
            {
                error = new DatabaseError(e.toString());
            }
        }
        if (listener != null)
            listener.onComplete(error, this);
    }
}
