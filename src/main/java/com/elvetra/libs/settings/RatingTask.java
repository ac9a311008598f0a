/*
 * Sends one form-encoded POST in the background and hands the reply body back to a handler. All
 * the setters must run before execute: doInBackground reads url and params from the fields on its
 * worker thread, and onPostExecute reads handler and requestType on the main thread. Any exception
 * on the way, such as a malformed url, a timeout, or an HTTP error status that makes
 * getInputStream throw, ends as a logged warning and a null reply.
 */
package com.elvetra.libs.settings;

import android.os.AsyncTask;
import android.os.Handler;

import com.elvetra.libs.common.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Posts the form params to the url. The handler then gets a message whose what is the request
 * type and whose obj is the reply body, or null when the request failed.
 */
public class RatingTask extends AsyncTask<Void, Void, String> {
    private Handler handler;
    private List params;
    private int requestType;
    private String url;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setParams(List params) {
        this.params = params;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... nothing) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds to connect and ten seconds for each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // With output enabled the connection sends a request body, which makes it a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // The params are form-encoded as UTF-8 text, so for example a value "a b" is sent
                // as a+b.
                out.write(URLEncodedUtils.format(params, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return IOUtils.toString(in, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Logger.logWarning("RatingTask", e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String reply) {
        // Without a handler the reply is dropped.
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(requestType, reply));
    }
}
