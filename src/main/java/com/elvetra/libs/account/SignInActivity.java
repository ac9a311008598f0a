/*
 * Sign-in screen offering Facebook and Google login. Either provider's profile becomes a UserData
 * passed to loginToServer, which shows a progress dialog and posts it to the server;
 * ServerLoginCallback handles the reply. Google results return through onActivityResult under
 * request code 1210, and all others go to the Facebook callback manager. The signInType extra
 * picks the header title and whether success opens the account screen.
 */
package com.elvetra.libs.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.MessageDialogs;
import com.elvetra.libs.entry_account.User;
import com.elvetra.libs.entry_account.UserData;

import java.util.Arrays;

public class SignInActivity extends Activity {
    private ProgressDialog progressDialog = null;

    /**
     * The login callbacks in this package fill these profile fields before a UserData is built,
     * and a field keeps its earlier value when a provider omits it.
     */
    String userId = "";
    String birthday = "";
    String email = "";
    String displayName = "";
    /**
     * Default gender id 2 is sent when no gender is known, as on the Google path, which never sets
     * it.
     */
    int genderId = 2;
    /**
     * 0 shows the learning-result title; 2, also the default, closes sign-in without opening the
     * account screen after login.
     */
    int signInType = 2;

    final static String TAG = "SignInActivity";
    CallbackManager callbackManager = CallbackManager.Factory.create();
    GoogleSignInClient googleSignInClient;
    private String avatarUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get signin type
        signInType = getIntent().getIntExtra("type_signin", 2);

        // requestFeature has to come before setContentView, since Android requires window features
        // before content is added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        if (getActionBar() != null)
            getActionBar().hide();
        setContentView(R.layout.activity_sign_in);

        AppUtils.setupActivity(SignInActivity.this);

        FrameLayout facebookButton = (FrameLayout)findViewById(R.id.btn_facebook_login);
        FrameLayout googleButton = (FrameLayout)findViewById(R.id.btn_google_login);

        findViewById(R.id.img_back_header).setOnClickListener(new BackClickListener(this));
        if(signInType == 0){
            TextView txtTitle = (TextView)findViewById(R.id.tv_title_header);
            txtTitle.setText(R.string.menu_learning_result);
        }else {
            TextView txtTitle = (TextView)findViewById(R.id.tv_title_header);
            txtTitle.setText(R.string.sign_in_title);
        }
        facebookButton.setOnClickListener(new FacebookLoginClickListener(this));

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        googleButton.setOnClickListener(new GoogleLoginClickListener(this));
    }

    @SuppressWarnings("deprecation")
    private void showProgressDialog(String message){
        // No dialog is shown for a finishing activity or while one is already showing, so repeated
        // calls leave a single dialog.
        if(this.isFinishing())
            return;

        if(progressDialog != null && progressDialog.isShowing())
            return;

        // If creating the dialog throws, the method returns quietly and login continues without a
        // progress display.
        try {
            progressDialog = new ProgressDialog(this);
        }catch(Exception e) {
            return;
        }

        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Dismissal errors are ignored and the field is cleared either way, so the next
     * showProgressDialog creates a fresh dialog.
     */
    final void dismissProgressDialog(){
        if(progressDialog != null){
            try {
                progressDialog.dismiss();
            }catch(Exception e) {}
            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1210 matches the request code used by GoogleLoginClickListener.
        if (requestCode == 1210) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else {
            // Every other request code goes to the Facebook callback manager, which delivers to
            // the FacebookLoginCallback registered in loginWithFacebook.
            try {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
            }
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if(account == null){
                showLoginError(0);
                return;
            }

            userId = account.getId();
            displayName = account.getDisplayName();
            // avatarUrl keeps its previous value when the account has no photo.
            if(account.getPhotoUrl() != null)
                avatarUrl = account.getPhotoUrl().toString();
            email = account.getEmail();
            UserData userData = new UserData(userId, displayName, email, birthday, genderId, 2, avatarUrl, 0);
            loginToServer(userData);

            // The Google client is signed out right after the data is captured, so the next click
            // shows the account chooser again.
            googleSignInClient.signOut();
        } catch (ApiException e) {
            // Status 12501 gets no message while other codes show the generic error, and every
            // failure is logged.
            if(e.getStatusCode() != 12501) {
                showLoginError(0);
            }
            Log.e(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    protected void loginWithFacebook(){
        // The callback is registered on each click, before the login request, so the result has a
        // receiver when it returns through callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    /**
     * Also closes any progress dialog. Codes: 1 is bad credentials, 2 cancelled, 3 cannot connect,
     * and anything else a generic failure; e.g. the Facebook error path passes 0.
     */
    protected void showLoginError(int reason_msg_id){
        dismissProgressDialog();
        String errorMsg;
        if(reason_msg_id == 1)
            errorMsg = getString(R.string.login_fail_username_password);
        else if(reason_msg_id == 2)
            errorMsg = getString(R.string.login_fail_cancel);
        else if(reason_msg_id == 3)
            errorMsg = getString(R.string.login_fail_can_not_connected);
        else
            errorMsg = getString(R.string.login_fail);

        MessageDialogs.showMessage(errorMsg, SignInActivity.this);
    }

    void loginToServer(final UserData userData){
        // Offline, nothing is sent and no progress dialog appears.
        if(!AppUtils.isNetworkAvailable(this)){
            MessageDialogs.showMessage(R.string.error_no_network, SignInActivity.this);
            return;
        }

        showProgressDialog(getString(R.string.server_connecting));
        // A new User wraps userData each time, and ServerLoginCallback reads the outcome from that
        // same userData object.
        User user = new User(userData);
        user.loginElveTraServer(new Handler(new ServerLoginCallback(this, userData)));
    }
}
