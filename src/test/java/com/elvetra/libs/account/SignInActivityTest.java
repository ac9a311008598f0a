package com.elvetra.libs.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.elvetra.libs.R;
import com.elvetra.libs.entry_account.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.StubServers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception
    {
        StubServers.startAll();
    }

    /** Idles the main looper until the condition holds (the account server answers on a thread). */
    static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // Up to 500 rounds of 20 ms, about ten seconds. Each round idles the main looper so
        // results posted from the server thread get delivered.
        for (int i = 0; i < 500 && !condition.call(); i++)
        {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The condition is checked once more, so one that turns true in the last round still
        // passes.
        assertTrue("timed out", condition.call());
    }

    static String latestMessage()
    {
        // Returns null when no alert dialog has been shown yet, so waitFor can poll before the
        // message appears.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The local account that the Facebook and Google stand-ins sign in. */
    static void setStandInAccount(Context context, String id, String name, String email)
    {
        // commit writes at once, so the activity sees the account as soon as it starts.
        context.getSharedPreferences("signin_standin", Context.MODE_PRIVATE).edit()
                .putString("id", id).putString("name", name).putString("email", email).commit();
    }

    /** Clicks the button, then answers the sign-in screen it opens as that screen would. */
    static SignInActivity signIn(int buttonId) throws Exception
    {
        // type_signin 1 is the value AccountActivityTest checks on the intent that sign-out
        // starts.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class,
                new Intent().putExtra("type_signin", 1)).setup().get();
        activity.findViewById(buttonId).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request intent is handed back as its own result data, standing in for the provider
        // screen's reply.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, request);
        return activity;
    }

    @Test
    public void facebookAndGoogleSignInLogInToTheAccountServerAndOpenTheAccount() throws Exception
    {
        setStandInAccount(context, "fb-100200300", "Lan Nguyen", "lan@example.com");
        final SignInActivity facebook = signIn(R.id.btn_facebook_login);
        waitFor(() -> facebook.isFinishing());
        UserData user = UserData.getUserData(context);
        assertEquals(1, user.userStatus);
        // Provider type 1 follows the first button and 2 the second.
        assertEquals(1, user.providerType);
        assertEquals("Lan Nguyen", user.fullname);
        assertEquals("lan@example.com", user.email);
        // The avatar link is built from the provider id by UserData.getFacebookAvatar.
        assertEquals(UserData.getFacebookAvatar("fb-100200300"), user.avatarLink);
        Integer.parseInt(user.userId); // the server's numeric id replaces the provider's
        assertEquals(AccountActivity.class.getName(),
                shadowOf(facebook).getNextStartedActivity().getComponent().getClassName());

        setStandInAccount(context, "g-555", "Minh Tran", "minh@example.com");
        final SignInActivity google = signIn(R.id.btn_google_login);
        waitFor(() -> google.isFinishing());
        user = UserData.getUserData(context);
        assertEquals(1, user.userStatus);
        assertEquals(2, user.providerType);
        assertEquals("Minh Tran", user.fullname);
        assertEquals(AccountActivity.class.getName(),
                shadowOf(google).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkAndARefusedLoginShowTheirMessages() throws Exception
    {
        // An empty id makes the login fail, and no UserData is stored.
        setStandInAccount(context, "", "Nobody", "");
        final SignInActivity refused = signIn(R.id.btn_facebook_login);
        waitFor(() -> context.getString(R.string.login_fail).equals(latestMessage()));
        assertFalse(refused.isFinishing());
        assertNull(UserData.getUserData(context));

        // Clears earlier dialogs so latestMessage can only see the offline message.
        ShadowAlertDialog.reset();
        // A null active network is how the app is made to see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SignInActivity offline = Robolectric.buildActivity(SignInActivity.class).setup().get();
        offline.findViewById(R.id.btn_google_login).performClick();
        assertEquals(context.getString(R.string.error_no_network), latestMessage());
        // Without a network the button shows its message and starts no provider screen.
        assertNull(shadowOf(offline).getNextStartedActivityForResult());
    }
}
