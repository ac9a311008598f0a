/*
 * End-to-end Robolectric tests of the start path: Splash's language dialog and storage permission,
 * the data install to external or internal storage, and the error dialog when the database cannot
 * be written. They then cover the ActivityProCates rows, lesson and favourites launches, header
 * buttons and menu, and Back once the database file has gone. openCategories runs the common path
 * and keeps the ActivityController in a field so a test can pause and resume the list. waitFor is
 * also used by StartApp.
 */
package com.elvetra.phatamtiengan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dordalia.ActivityPro;
import com.elvetra.libs.ads.AdsListActivity;
import com.elvetra.libs.db.LibDatabase;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.libs.video.VideoListActivity;
import com.elvetra.phatamtiengan.database.PronounceDatabase;
import com.elvetra.phatamtiengan.view.CateItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds only the controller from the latest openCategories call, which is reassigned when a
     * test opens the list again.
     */
    private ActivityController<ActivityProCates> controller;

    /** Idles the main looper while the data service's AsyncTasks run, until done holds. */
    static void waitFor(BooleanSupplier done)
    {
        // At most 500 rounds of idling plus a 20 ms sleep, about ten seconds. The sleep gives the
        // AsyncTask worker threads time, and idling runs their posted results on the main looper.
        // If the condition still fails, the final assert fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
        {
            shadowOf(getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Launches Splash and waits for the screen it starts next. */
    private Intent runSplash()
    {
        Robolectric.buildActivity(Splash.class).setup();
        // Splash may stop at its error dialog instead of starting a screen, so the wait also ends
        // on a dialog. In that case getNextStartedActivity returns null, as the broken-database
        // test expects.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A user with storage permission reaches the category list, its rows loaded. Interstitials are
     * switched off, so no promotion comes at random on resume.
     */
    private ActivityProCates openCategories(String language)
    {
        // commit writes synchronously, so the flag is stored before Splash and the list read it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("interstitial_enabled", false).commit();
        AppPrefs.setLanguageCode(app, language);
        // Granting in advance means Splash does not ask for the permission and goes straight to
        // the install.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = runSplash();
        assertEquals(ActivityProCates.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(ActivityProCates.class, next).setup();
        ActivityProCates cates = controller.get();
        ListView list = (ListView) cates.findViewById(R.id.lst_pro_cate);
        // The adapter is set and filled after the background load, so this waits for rows beyond
        // the header.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return cates;
    }

    private static CateItemView row(ActivityProCates cates, int position)
    {
        ListView list = (ListView) cates.findViewById(R.id.lst_pro_cate);
        // position 0 is the header with the video, chat and favourites buttons
        return (CateItemView) list.getAdapter().getView(position + 1, null, list);
    }

    @Test
    public void firstRunAsksLanguageAndPermissionThenInstallsDataAndOpensCategories()
    {
        // External storage is reported removed, and below the permission is refused, so the
        // install has to land in internal storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The language choice cannot be dismissed; item 0 saves "vi".
        assertFalse(shadowOf(dialog).isCancelable());
        shadowOf(dialog).clickOnItem(0);
        assertEquals("vi", AppPrefs.getLanguageCode(app));

        // the permission is asked; refused, the data goes to internal storage
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Removes the activity recorded for the permission request, so the wait below sees only
        // the screen started after the install.
        shadowOf(app).getNextStartedActivity();
        splash.onRequestPermissionsResult(Splash.REQUEST_WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ActivityProCates.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(AppPrefs.isUsingInternalStorage(app));
        // The internal install leaves the database at filesDir/data/data.db.
        assertTrue(new File(app.getFilesDir(), "data/data.db").isFile());

        // a second start asks nothing
        ShadowDialog.reset();
        assertEquals(ActivityProCates.class.getName(), runSplash().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void brokenDatabaseIsRetriedThenTheErrorDialogStillOpensCategories() throws Exception
    {
        // a folder where data.db should be: neither storage can hold the database
        for (File base : new File[]{app.getExternalFilesDir(null), app.getFilesDir()})
            Files.createDirectories(new File(base, "data/data.db/x").toPath());
        AppPrefs.setLanguageCode(app, "vi");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Null because the wait ended on the error dialog rather than a started screen. Internal
        // storage is then in use after the retry.
        assertNull(runSplash());
        assertTrue(AppPrefs.isUsingInternalStorage(app));
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_message), shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The start of ActivityProCates happens after the button click, so the looper is idled
        // before checking.
        shadowOf(getMainLooper()).idle();
        assertEquals(ActivityProCates.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryRowsShowLessonsWithProgressAndATapOpensTheLessonWithItsWords()
    {
        ActivityProCates cates = openCategories("vi");
        CateItemView first = row(cates, 0);
        String title = app.getResources().getStringArray(R.array.pro_cate_name)[0];
        assertEquals(title, ((TextView) first.findViewById(R.id.txt_cate_title)).getText().toString());
        View lessonRow = ((ViewGroup) first.findViewById(R.id.ln_cate_lessons)).getChildAt(0);
        // A lesson row's name is its category title followed by the sound, and its progress reads
        // "0%" while no result is saved.
        assertEquals(title + " /ɪ/", ((TextView) lessonRow.findViewById(R.id.txt_lesson_name)).getText().toString());
        assertEquals("0%", ((TextView) lessonRow.findViewById(R.id.txt_lesson_percent)).getText().toString());

        lessonRow.performClick();
        // The lesson screen starts only after its words load in the background, so the test waits.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent lesson = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityPro.class.getName(), lesson.getComponent().getClassName());
        EntryProLesson entry = (EntryProLesson) lesson.getSerializableExtra("entry");
        // Lesson 1 carries its three words and display_header set to true.
        assertEquals(1, entry.getId());
        ArrayList words = (ArrayList) lesson.getSerializableExtra("entries");
        assertEquals(3, words.size());
        assertTrue(lesson.getBooleanExtra("display_header", false));

        // a result saved in the lesson shows when the list comes back
        entry.setPercent(60);
        LibDatabase lib = new LibDatabase(app);
        lib.addLessonEntry(entry);
        // The database is closed before the pause/resume cycle, which makes the list reload and
        // read the saved 60%. The reload is asynchronous, so the new row is polled until it shows
        // "60%".
        lib.closeDatabase();
        controller.pause().resume();
        waitFor(() -> ((TextView) ((ViewGroup) row(cates, 0).findViewById(R.id.ln_cate_lessons))
                .getChildAt(0).findViewById(R.id.txt_lesson_percent)).getText().toString().equals("60%"));
    }

    @Test
    public void favouritesOpenTheLessonScreenWithTheFavouriteWords()
    {
        ActivityProCates cates = openCategories("vi");
        cates.findViewById(R.id.btn_pro_fav).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent fav = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityPro.class.getName(), fav.getComponent().getClassName());
        assertTrue(fav.getBooleanExtra("display_fav", false));
        // Favourites reuse the lesson screen with display_fav and an entry whose id is -1; each
        // word passed is a favourite.
        assertEquals(-1, ((EntryProLesson) fav.getSerializableExtra("entry")).getId());
        ArrayList words = (ArrayList) fav.getSerializableExtra("entries");
        assertFalse(words.isEmpty());
        for (Object o : words)
            assertTrue(((EntryProWord) o).isFavorite());
    }

    @Test
    public void headerShowsVideoOnlyInVietnameseAndItsMenuOpensOtherAppsAndSettings()
    {
        ActivityProCates cates = openCategories("vi");
        // With "vi" the chat button is GONE and the video button opens VideoListActivity.
        assertEquals(View.GONE, cates.findViewById(R.id.btn_pro_chat).getVisibility());
        cates.findViewById(R.id.btn_pro_video).performClick();
        assertEquals(VideoListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        cates.findViewById(R.id.imgMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup holds exactly two items, and their listener is called directly to check what
        // each one starts.
        assertEquals(2, popup.getMenu().size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_other_app));
        assertEquals(AdsListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_setting));
        assertEquals(ActivitySetting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second openCategories runs Splash again with "fr" and replaces controller; with this
        // language the video button is GONE.
        ActivityProCates english = openCategories("fr");
        assertEquals(View.GONE, english.findViewById(R.id.btn_pro_video).getVisibility());
    }

    @Test
    public void backWithTheDatabaseGoneLogsItAndResetsTheInstallStateAndTheSecondOpenGetsThePromotion() throws Exception
    {
        ActivityProCates cates = openCategories("vi");
        ShadowBuild.setModel("Galaxy S9.1");   // the device model is a key of the log
        // Back after the database file is deleted still finishes the list. It clears the
        // saved-data mark and appends "DB not exist" to filesDir/firebase-log.txt.
        assertTrue(PronounceDatabase.getDatabaseFile(app).delete());
        cates.onBackPressed();
        assertTrue(cates.isFinishing());
        assertFalse(AppPrefs.isLibDataSaved(app));
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "firebase-log.txt").toPath()), "UTF-8");
        assertTrue(log.contains("DB not exist"));

        // the second open: Back shows the promotion first, and its return closes the list
        ActivityProCates second = openCategories("vi");
        // The mark was cleared, so this open installs the data again, and the open count then
        // reads 2.
        assertEquals(2, AppPrefs.getOpenCount(app));
        second.onBackPressed();
        assertFalse(second.isFinishing());
        // On the second open Back starts the promotion, resets the count to 0 and keeps the list
        // open.
        assertEquals(0, AppPrefs.getOpenCount(app));
        Intent promotion = shadowOf(app).getNextStartedActivity();
        // A RESULT_CANCELED return from the promotion is enough to finish the list.
        shadowOf(second).receiveResult(promotion, Activity.RESULT_CANCELED, null);
        assertTrue(second.isFinishing());
    }
}
