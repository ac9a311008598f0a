/*
 * Runs AccountActivity under Robolectric against the stub servers, opening it the way sign-in
 * does, through SignInActivityTest's helpers. Tests cover showing the profile and keeping address,
 * mobile, gender and birthday edits in UserData. They also cover uploading an avatar from the
 * camera or a picked file, and signing out after a backup. When the backup fails, a confirmation
 * dialog appears first. Each wait goes through waitFor, because the account server answers on
 * another thread.
 */
package com.elvetra.libs.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.PreferenceStore;
import com.elvetra.libs.db.LibDatabase;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry_account.UserData;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import stubserver.StubServers;

import static com.elvetra.libs.account.SignInActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest
{
    /**
     * The id of the OK button in the dialog library's layout, which the edit and confirmation
     * dialogs use.
     */
    private static final int OK_BUTTON = com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception
    {
        // Runs before each test so every sign-in and upload has a server to answer it.
        StubServers.startAll();
    }

    /** Signs in with Google as the user does and opens the account screen that sign-in starts. */
    private AccountActivity openAccount() throws Exception
    {
        // nanoTime gives each call a fresh provider id.
        setStandInAccount(context, "g-" + System.nanoTime(), "Lan Nguyen", "lan@example.com");
        final SignInActivity signIn = signIn(R.id.btn_google_login);
        waitFor(() -> signIn.isFinishing());
        // The account screen is built from the intent sign-in started, so it gets the same extras
        // the app would pass.
        return Robolectric.buildActivity(AccountActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserPostsTheCoinsAndKeepsEachEdit() throws Exception
    {
        final AccountActivity account = openAccount();
        assertEquals("Lan Nguyen", text(account, R.id.tv_user_name));
        assertEquals("lan@example.com", text(account, R.id.tv_email));
        waitFor(() -> PreferenceStore.getCoins(context) == 0); // the 100 local coins went to the server

        account.findViewById(R.id.ln_address_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_address)).setText("12 Le Loi, Hue");
        dialog.findViewById(OK_BUTTON).performClick();
        account.findViewById(R.id.ln_mobile_content).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_mobile)).setText("0905123456");
        dialog.findViewById(OK_BUTTON).performClick();
        account.findViewById(R.id.ln_gender_content).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rdb_female).performClick();
        dialog.findViewById(OK_BUTTON).performClick();
        account.findViewById(R.id.ln_birthday_content).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener posts its updates to the main looper, so it is idled
        // before the labels are read.
        ShadowLooper.idleMainLooper();

        assertEquals("12 Le Loi, Hue", text(account, R.id.tv_address));
        assertEquals(context.getString(R.string.gender_female), text(account, R.id.tv_gender));
        UserData stored = UserData.getUserData(context);
        assertEquals("12 Le Loi, Hue", stored.location);
        assertEquals("0905123456", stored.mobile);
        // Choosing the female radio button stores gender 1.
        assertEquals(1, stored.gender);
        assertEquals(stored.birthday, text(account, R.id.tv_birthday));
        // the stored birthday reads back with the pattern it was written with
        account.findViewById(R.id.ln_birthday_content).performClick();
        DatePicker reopened = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(1990, reopened.getYear());
        // Month 4 reading back as 4 shows the zero-based month survives the round trip through the
        // stored string.
        assertEquals(4, reopened.getMonth());
        assertEquals(17, reopened.getDayOfMonth());
    }

    @Test
    public void takesOrChoosesAnAvatarAndUploadsIt() throws Exception
    {
        AccountActivity account = openAccount();
        ShadowActivity screen = shadowOf(account);
        account.findViewById(R.id.img_user).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_picture).performClick();
        // The camera is asked for through ACTION_IMAGE_CAPTURE with a result, and the reply below
        // carries its bitmap in the "data" extra.
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        screen.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // String.valueOf lets the check run while avatarLink is still null, before the upload
        // finishes.
        waitFor(() -> String.valueOf(UserData.getUserData(context).avatarLink).contains("/avatars/"));
        String link = UserData.getUserData(context).avatarLink;
        // The link is fetched from the stub server to show the picture really landed there.
        assertTrue(IOUtils.toByteArray(new URL(link)).length > 0);

        account.findViewById(R.id.img_user).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_image).performClick();
        ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File image = new File(context.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(image);
        // Seven bytes starting with the PNG signature's first four, so the replaced file is told
        // apart by its length alone.
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
        out.close();
        screen.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The same link is read again, so a second upload keeps the link and replaces its content.
        waitFor(() -> IOUtils.toByteArray(new URL(link)).length == 7); // the picked file replaced the picture
    }

    @Test
    public void signsOutAfterTheBackupAndOpensSignIn() throws Exception
    {
        LibDatabase progress = new LibDatabase(context);
        EntryProLesson lesson = new EntryProLesson();
        lesson.setId(3);
        lesson.setName("ship / sheep");
        lesson.setPercent(80);
        // A stored lesson gives the sign-out backup something to send.
        progress.addLessonEntry(lesson);
        progress.closeDatabase();

        final AccountActivity account = openAccount();
        account.findViewById(R.id.tv_sign_out).performClick();
        waitFor(() -> account.isFinishing());
        UserData stored = UserData.getUserData(context);
        // Signing out moves userStatus from 1 to 2.
        assertEquals(2, stored.userStatus);
        assertFalse(PreferenceStore.getBoolean(context, "__PREFS_BOOLEAN_LOG_IN__", true));
        // The local progress database is deleted once the backup succeeds.
        assertFalse(context.getDatabasePath("LibDB.db").exists());
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // The default of 2 means the test passes only if the intent really carries type_signin 1.
        assertEquals(1, next.getIntExtra("type_signin", 2));
    }

    @Test
    public void aFailedBackupAsksFirstAndOkSignsOutHere() throws Exception
    {
        final AccountActivity account = openAccount();
        account.user.logout(new android.os.Handler(msg -> true)); // the server session is gone, so the backup is refused
        account.findViewById(R.id.tv_sign_out).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(OK_BUTTON) != null
                && ShadowDialog.getLatestDialog().isShowing());
        // Until OK is pressed the user stays signed in.
        assertEquals(1, UserData.getUserData(context).userStatus);
        ShadowDialog.getLatestDialog().findViewById(OK_BUTTON).performClick();
        assertEquals(2, UserData.getUserData(context).userStatus);
        assertTrue(account.isFinishing());
        assertEquals(SignInActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
