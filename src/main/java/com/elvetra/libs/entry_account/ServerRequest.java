package com.elvetra.libs.entry_account;

import android.content.Context;
import android.os.Handler;

import com.elvetra.libs.R;
import com.elvetra.libs.common.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One POST to the account server: the parameters in the query, the body from bytes or a file.
 * The reply is handed to User.answer and the result sent to the handler.
 */
class ServerRequest extends Thread {

    //========== Member =============
    final User user;
    final String operation;
    final String query;
    final String bodyFile;
    final Handler handler;
    byte[] body = new byte[0];

    //========== Constructor =============
    ServerRequest(User user, String operation, String query, String bodyFile, Handler handler) {
        this.user = user;
        this.operation = operation;
        this.query = query;
        this.bodyFile = bodyFile;
        this.handler = handler;
    }

    @Override
    public void run() {
        JSONObject reply = null;
        try {
            // The running app, found as the framework's own services find it; the base URL is
            // one of its resources.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            URL url = new URL(app.getString(R.string.account_server_url) + operation + "?" + query);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(bodyFile != null ? FileUtils.readFileToByteArray(new File(bodyFile)) : body);
            out.close();
            reply = new JSONObject(IOUtils.toString(connection.getInputStream(), "UTF-8"));
        } catch (Exception e) {
            Logger.logWarning("Account", operation + ": " + e);
        }
        handler.sendMessage(user.answer(operation, reply));
    }
}
