/*
 * Receives the chat WebSocket's callbacks and routes them into the activity. A connect registers
 * this user with a code 110 message, or resumes with code 115 once inSession is set. Text frames
 * go to onServerMessage and binary frames are appended to receiveStream. Disconnects and errors
 * post dialogs to the UI thread. Every callback first returns if the activity is finishing.
 */
package com.elvetra.libs.chat;

import android.util.Log;

import com.codebutler.android_websockets.WebSocketClient;
import com.elvetra.libs.chat.entry.Condition;
import com.elvetra.libs.chat.entry.Profile;
import com.elvetra.libs.chat.message.ClientReconnect;
import com.elvetra.libs.chat.message.ClientRegister;
import com.elvetra.libs.chat.message.MessageServer;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.settings.AppPrefs;

import java.io.IOException;
import java.util.Locale;

class SocketListener implements WebSocketClient.Listener
{
    final RoomChatActivity activity;

    SocketListener(RoomChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConnect()
    {
        if (this.activity.isFinishing())
            return;
        // inSession true means this session already registered, so a reconnect sends code 115 with
        // the stored session id instead of registering again.
        if (activity.inSession) {
            ClientReconnect reconnect = new ClientReconnect(this.activity.chatSession.getSessionId());
            MessageServer ms = new MessageServer(115, reconnect);
            this.activity.socket.send(ms.toJsonString());
            return;
        }
        // Registration bundles the user's profile, the activity's condition and the package name.
        int age = AppUtils.getAge(this.activity.userData.birthday);
        // Integer.parseInt throws NumberFormatException if userId is not a decimal integer.
        Profile profile = new Profile(this.activity.userData.star, this.activity.chatMode, this.activity.userData.gender, age, 0, "", this.activity.userData.fullname, Integer.parseInt(this.activity.userData.userId), AppPrefs.getLanguageCode(this.activity));
        Condition condition = this.activity.buildCondition();
        ClientRegister register = new ClientRegister(condition, profile, this.activity.getPackageName());
        MessageServer ms = new MessageServer(110, register);
        Logger.logInfo(RoomChatActivity.class.getSimpleName(), ms.toJsonString());
        this.activity.socket.send(ms.toJsonString());
        // Set after the send, so every later onConnect on this activity takes the reconnect branch
        // until inSession is cleared.
        this.activity.inSession = true;

    }

    @Override
    public void onMessage(String data)
    {
        if (this.activity.isFinishing())
            return;
        // Handed on directly, on the thread that delivered the callback, without runOnUiThread.
        this.activity.onServerMessage(data);
    }

    @Override
    public void onMessage(byte[] data)
    {
        if (this.activity.isFinishing())
            return;
        // With no receiveStream open, binary frames are dropped; a write failure is logged and
        // that chunk is lost.
        if (this.activity.receiveStream != null)
            try {
                this.activity.receiveStream.write(data);
                Log.d("devuser", "file size : " + this.activity.receiveStream.getChannel().size());
            } catch (IOException e) {
                Logger.logWarning("Error", e.toString());
            }
    }

    @Override
    public void onDisconnect(int code, String reason)
    {
        if (this.activity.isFinishing())
            return;
        // Locale.US keeps the digits ASCII; code 1000 with reason bye gives Disconnected! Code:
        // 1000 Reason: bye.
        String message = String.format(Locale.US, "Disconnected! Code: %d Reason: %s", code, reason);
        // Dialogs must be shown on the UI thread, so the work is posted there rather than run
        // here.
        this.activity.runOnUiThread(new DisconnectRunnable(this, message));
    }

    @Override
    public void onError(Exception error)
    {
        if (this.activity.isFinishing())
            return;
        error.printStackTrace();
        Log.d("devuser", error.toString());
        this.activity.runOnUiThread(new ConnectionErrorRunnable(this));
    }
}
