/*
 * Tests WebserviceTask through its message ids. Id 1 installs the data, 4 returns categories with
 * their lessons, 5 a lesson's words, and 6 the favourites. Ids 2 and 3 return lists of the sizes
 * asserted, and an unknown id gets an empty reply. run starts the task on the thread pool and
 * polls the main looper until the handler captures the reply. Each test installs with id 1 before
 * reading data or checking the starred words.
 */
package com.elvetra.phatamtiengan.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvetra.libs.db.LibDatabase;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.database.PronounceDatabase;
import com.elvetra.phatamtiengan.entry.EntryProCate;
import com.elvetra.phatamtiengan.entry.EntryProPlay;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WebserviceTaskTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the task as its callers do and returns the message it posts. */
    public static Message run(Context context, int messId, Object data)
    {
        // A one-element array lets the lambda store the reply while the variable itself stays
        // effectively final.
        final Message[] reply = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            // The looper recycles a message after it is dispatched, so a copy is kept.
            reply[0] = Message.obtain(msg);
            return true;
        });
        WebserviceMess request = new WebserviceMess();
        request.setMessId(messId);
        request.setData(data);
        new WebserviceTask(context, handler, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The same bound as StartPathTest.waitFor: 500 rounds of idling with a 20 ms sleep.
        for (int i = 0; i < 500 && reply[0] == null; i++)
        {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        assertNotNull("no reply to message " + messId, reply[0]);
        return reply[0];
    }

    private static WebserviceMess mess(Message msg)
    {
        return (WebserviceMess) msg.obj;
    }

    @Test
    public void installsDataThenServesCategoriesLessonsFavouritesAndExamples()
    {
        Message installed = run(context, 1, null);
        // A successful install replies with what 1 and error code 200, and leaves both the
        // database and the saved-data mark in place.
        assertEquals(1, installed.what);
        assertEquals(200, mess(installed).getErrorCode());
        assertTrue(PronounceDatabase.checkDatabase(context));
        assertTrue(AppPrefs.isLibDataSaved(context));

        // the one-time copy put the starred words into LibDB
        GameWordEntry sit = new EntryProPlay();
        sit.setName("sit");
        ArrayList<GameWordEntry> words = new ArrayList<>();
        words.add(sit);
        LibDatabase lib = new LibDatabase(context);
        lib.applyWordProgress(words, -1);
        // A star count of 2 for "sit" shows that the one-time copy ran during the install.
        assertEquals(2, sit.getStar());

        // a saved result shows as the lesson's progress
        EntryProLesson done = new EntryProLesson();
        done.setId(1);
        done.setName("short i");
        done.setPercent(60);
        // A result of 60 is saved before message 4 so the category load has progress to pick up
        // for lesson 1.
        lib.addLessonEntry(done);
        lib.closeDatabase();

        ArrayList cates = (ArrayList) mess(run(context, 4, null)).getData();
        // One category per entry in pro_cate_id, and 44 lessons across all of them.
        assertEquals(context.getResources().getStringArray(com.elvetra.phatamtiengan.R.array.pro_cate_id).length, cates.size());
        EntryProCate first = (EntryProCate) cates.get(0);
        EntryProLesson lesson = (EntryProLesson) first.lessons.get(0);
        assertEquals(first.getTitle() + " /ɪ/", lesson.getName());
        assertEquals(60, lesson.getPercent());
        int total = 0;
        for (Object c : cates)
            total += ((EntryProCate) c).lessons.size();
        assertEquals(44, total);

        // Message 5 takes the lesson object itself as data and returns its three words, each
        // pronunciation wrapped in slashes.
        ArrayList lessonWords = (ArrayList) mess(run(context, 5, lesson)).getData();
        assertEquals(3, lessonWords.size());
        EntryProPlay word = (EntryProPlay) lessonWords.get(0);
        assertTrue(word.getPro().startsWith("/") && word.getPro().endsWith("/"));

        ArrayList favourites = (ArrayList) mess(run(context, 6, null)).getData();
        assertFalse(favourites.isEmpty());
        for (Object o : favourites)
            assertTrue(((EntryProPlay) o).isFavorite());

        // Message 2 takes an Integer and message 3 a String; with 1 and "1" they return 3 and 21
        // entries.
        assertEquals(3, ((ArrayList) mess(run(context, 2, 1)).getData()).size());
        assertEquals(7 * 3, ((ArrayList) mess(run(context, 3, "1")).getData()).size());
    }

    @Test
    public void aFailedInstallReportsItAndTheNextOneStillCopiesTheStarredWords() throws Exception
    {
        // a folder where data.db should be: the unzip cannot write the database
        File blocked = PronounceDatabase.getDatabaseFile(context);
        // mkdirs makes data.db a non-empty directory, so the install replies with error code 1 and
        // leaves the saved-data mark unset.
        assertTrue(new File(blocked, "x").mkdirs());
        assertEquals(1, mess(run(context, 1, null)).getErrorCode());
        assertFalse(AppPrefs.isLibDataSaved(context));

        // With the directory gone the install succeeds and still copies the stars, so the failed
        // run did not mark the copy as done.
        FileUtils.deleteDirectory(blocked);
        assertEquals(200, mess(run(context, 1, null)).getErrorCode());
        GameWordEntry sit = new EntryProPlay();
        sit.setName("sit");
        ArrayList<GameWordEntry> words = new ArrayList<>();
        words.add(sit);
        new LibDatabase(context).applyWordProgress(words, -1);
        assertEquals(2, sit.getStar());
    }

    @Test
    public void secondInstallKeepsTheDatabaseAndItsMarks()
    {
        run(context, 1, null);
        PronounceDatabase db = new PronounceDatabase(context);
        EntryProPlay word = (EntryProPlay) db.getWords(2).get(0);
        db.close();
        word.setFavorite(true);
        // The first word of getWords(2) is marked favourite before a second install. The install
        // still replies 200, and the word is still among the favourites, so the existing database
        // is kept.
        word.updateItSelfToFavDB(context);

        assertEquals(200, mess(run(context, 1, null)).getErrorCode());
        ArrayList favourites = (ArrayList) mess(run(context, 6, null)).getData();
        boolean found = false;
        for (Object o : favourites)
            found |= ((EntryProPlay) o).getName().equals(word.getName());
        assertTrue(found);
    }

    @Test
    public void unknownMessageAnswersAnEmptyReply()
    {
        Message reply = run(context, 42, null);
        assertEquals(42, reply.what);
        // The reply echoes 42 in what, but its message id is 0 and its data null.
        assertEquals(0, mess(reply).getMessId());
        assertNull(mess(reply).getData());
    }
}
