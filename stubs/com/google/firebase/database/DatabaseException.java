/* Stand-in for the Firebase Realtime Database exception: thrown for a key that the database refuses. */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException
{
    DatabaseException(String message)
    {
        super(message);
    }
}
