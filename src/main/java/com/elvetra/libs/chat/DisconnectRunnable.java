/*
 * Shows a message dialog with the text that SocketListener.onDisconnect formats and posts with
 * runOnUiThread.
 */
package com.elvetra.libs.chat;

class DisconnectRunnable implements Runnable {
    final SocketListener owner;
    final String message;

    DisconnectRunnable(SocketListener owner, String message){
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.activity.showMessageDialog(message);
    }
}
