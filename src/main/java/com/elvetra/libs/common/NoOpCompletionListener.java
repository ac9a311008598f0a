/*
 * Completion callback for database writes that ignores the result, so failed writes are not
 * reported.
 */
package com.elvetra.libs.common;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

final class NoOpCompletionListener implements DatabaseReference.CompletionListener
{
    @Override
    public void onComplete(DatabaseError error, DatabaseReference reference){}
}
