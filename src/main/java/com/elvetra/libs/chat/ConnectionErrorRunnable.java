/*
 * Shows the activity's disconnect dialog; SocketListener.onError posts it with runOnUiThread.
 */
package com.elvetra.libs.chat;

class ConnectionErrorRunnable implements Runnable {
    final SocketListener owner;

    ConnectionErrorRunnable(SocketListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showDisconnectDialog();
    }
}
