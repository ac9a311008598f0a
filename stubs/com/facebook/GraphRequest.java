/*
 * Stand-in for the Facebook SDK's GraphRequest: the "me" request answers the signed-in local
 * account's id, name and email on the main thread, as the Graph API's /me would.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest implements Runnable
{
    public interface GraphJSONObjectCallback
    {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    final AccessToken token;
    final GraphJSONObjectCallback callback;

    GraphRequest(AccessToken token, GraphJSONObjectCallback callback)
    {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback)
    {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync()
    {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run()
    {
        JSONObject me = new JSONObject();
        try
        {
            me.put("id", token.userId).put("name", token.name).put("email", token.email);
        }
        catch (JSONException e)
        {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError()));
            return;
        }
        callback.onCompleted(me, new GraphResponse(null));
    }
}
