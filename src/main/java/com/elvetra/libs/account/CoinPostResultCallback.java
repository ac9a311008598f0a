/*
 * Receives the server's reply to a coin post made by CoinPoster and forwards it to the caller's
 * handler.
 */
package com.elvetra.libs.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.common.PreferenceStore;

final class CoinPostResultCallback implements Handler.Callback {

    //========== Member =============
    final int coinAmount;
    final Context context;
    final Handler callback;

    //========== Constructor =============
    CoinPostResultCallback(Context context, int coinAmount, Handler callback){
        this.context = context;
        this.coinAmount = coinAmount;
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Success is an Integer 1 in obj. Only the posted amount is subtracted, so coins added in
        // the meantime survive; e.g. posting 30, then earning 5, leaves 5.
        if(msg != null && msg.obj != null && ((Integer)msg.obj).intValue() == 1){
            // remove coin from local
            PreferenceStore.addCoins(context, -coinAmount);
        }
        // A new Message carries obj on, because the received one is still being dispatched.
        final Message reply = new Message();
        reply.obj = msg.obj;
        if(callback != null)
            callback.sendMessage(reply);
        return false;
    }

}
