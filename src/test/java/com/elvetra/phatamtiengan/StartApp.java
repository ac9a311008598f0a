/*
 * Prints, without asserting, the screens a user passes from Splash to the category list. start()
 * builds Splash, picks the first item of any dialog it shows, and grants storage permission if
 * asked. It then waits until Splash starts another activity, builds that activity from the
 * recorded intent and waits for its list to fill. print walks each window's view tree, and the
 * waits reuse StartPathTest.waitFor.
 */
package com.elvetra.phatamtiengan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would (README): the stand-in servers, then the launcher activity Splash
 * walked to the category list; prints what each screen shows. Run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception
    {
        StubServers.startAll();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("== Splash");
        print(splash.getWindow().getDecorView(), "");

        // Null when Splash asks nothing, as on a start where the language is already saved.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null)
        {
            System.out.println("== " + shadowOf(dialog).getTitle());
            for (int i = 0; i < dialog.getListView().getCount(); i++)
                System.out.println("  ( ) " + dialog.getListView().getItemAtPosition(i));
            System.out.println("picks: " + dialog.getListView().getItemAtPosition(0));
            // Item 0 is the first language, which StartPathTest shows saves the code "vi".
            shadowOf(dialog).clickOnItem(0);
        }
        if (shadowOf(splash).getLastRequestedPermission() != null)
        {
            System.out.println("== asks for storage permission: allowed");
            // Robolectric records an activity for the permission request. It is taken off here so
            // the wait below stops only on the screen that Splash starts after the install.
            shadowOf(app).getNextStartedActivity();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Robolectric does not deliver the permission result itself, so the grant is followed
            // by a direct call with PERMISSION_GRANTED.
            splash.onRequestPermissionsResult(Splash.REQUEST_WRITE_EXTERNAL_STORAGE,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        System.out.println("installing the lesson data ...");
        // Splash starts the next screen only after the data install finishes in the background, so
        // this polls until an activity has been started.
        StartPathTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent next = shadowOf(app).getNextStartedActivity();
        // Building from Splash's own intent keeps whatever extras Splash put on it.
        Activity cates = Robolectric.buildActivity(ActivityProCates.class, next).setup().get();
        ListView list = (ListView) cates.findViewById(R.id.lst_pro_cate);
        // Position 0 is the header, so more than two rows means category rows have arrived from
        // the background load.
        StartPathTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        System.out.println("== " + next.getComponent().getShortClassName());
        print(cates.getWindow().getDecorView(), "");
    }

    /**
     * Joins the text of every visible TextView in the subtree, depth first, each followed by two
     * spaces. A hidden view contributes "" for its whole subtree, as does any view that is neither
     * a TextView nor a ViewGroup.
     */
    private static String texts(View view)
    {
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText() + "  ";
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            all += texts(((ViewGroup) view).getChildAt(i));
        return all;
    }

    /** The texts of the visible views, a list with all its rows. */
    private static void print(View view, String indent)
    {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // A clickable group that is not a list prints as one bracketed button holding all its
        // texts, and its children are not visited again.
        if (view instanceof ViewGroup && !(view instanceof AdapterView) && view.isClickable())
        {
            System.out.println(indent + "[" + texts(view).trim() + "]");
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + (view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        if (view instanceof AdapterView)
        {
            AdapterView<?> list = (AdapterView<?>) view;
            // Every adapter row is inflated with getView(i, null, list), not only the rows
            // attached on screen, so off-screen rows are printed too, two spaces deeper.
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                print(list.getAdapter().getView(i, null, list), indent + "  ");
        }
        else if (view instanceof ViewGroup)
        {
            // Other groups pass the same indent to their children, so only list rows add nesting.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
