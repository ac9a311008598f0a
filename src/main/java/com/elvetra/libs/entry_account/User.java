package com.elvetra.libs.entry_account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A user and its calls to the account server, whose base URL is the string resource
 * account_server_url. Each call runs on a thread of its own and answers the given Handler the way
 * its caller reads the reply.
 */
public class User {

    //========== Member =============
    final UserData userData;

    //========== Constructor =============
    public User(UserData userData) {
        this.userData = userData;
    }

    /** Facebook's gender text as the stored id: 0 male, 1 female, anything else 2 (other). */
    public static int getGenderId(String gender) {
        if ("male".equals(gender))
            return 0;
        if ("female".equals(gender))
            return 1;
        return 2;
    }

    /**
     * On success userData.userStatus becomes 1 and userId the server's numeric id; the message
     * itself carries nothing.
     */
    public void loginElveTraServer(Handler handler) {
        String query = "provider_type=" + userData.providerType + "&provider_id=" + encode(userData.userId)
                + "&fullname=" + encode(userData.fullname) + "&email=" + encode(userData.email)
                + "&birthday=" + encode(userData.birthday) + "&gender=" + userData.gender
                + "&avatar=" + encode(userData.avatarLink);
        new ServerRequest(this, "login", query, null, handler).start();
    }

    /** Adds amount to the user's coins on the server. The reply's obj is Integer 1 on success. */
    public void postCoin(int amount, Handler handler, Context context) {
        new ServerRequest(this, "coin", "user_id=" + encode(userData.userId) + "&amount=" + amount, null, handler).start();
    }

    /** Uploads the image file at path. The reply's obj is the new avatar link, or null. */
    public void postAvatar(String path, Handler handler) {
        new ServerRequest(this, "avatar", "user_id=" + encode(userData.userId), path, handler).start();
    }

    /** Posts the backup controller's data. The reply's arg1 is 0 when the backup failed. */
    public void backupPostData(Context context, Handler handler) {
        ServerRequest request = new ServerRequest(this, "backup", "user_id=" + encode(userData.userId), null, handler);
        request.body = getBackupController(context).getData();
        request.start();
    }

    /** Ends the session on the server; the reply message carries nothing. */
    public void logout(Handler handler) {
        new ServerRequest(this, "logout", "user_id=" + encode(userData.userId), null, handler).start();
    }

    public BaseBackupController getBackupController(Context context) {
        return new BaseBackupController(context);
    }

    /** The server's reply (null when it could not be reached) as the message the caller reads. */
    Message answer(String operation, JSONObject reply) {
        Message msg = new Message();
        boolean ok = reply != null && reply.optInt("status") == 1;
        if (operation.equals("login") && ok) {
            userData.userId = reply.optString("user_id");
            userData.userStatus = 1;
        } else if (operation.equals("coin")) {
            msg.obj = Integer.valueOf(ok ? 1 : 0);
        } else if (operation.equals("avatar")) {
            msg.obj = ok ? reply.optString("link") : null;
        } else if (operation.equals("backup")) {
            msg.arg1 = ok ? 1 : 0;
        }
        return msg;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
