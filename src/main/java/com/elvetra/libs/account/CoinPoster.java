/*
 * Sends the locally stored coin count to the server through the user object when a network is
 * available; CoinPostResultCallback deducts it on success and relays the reply.
 */
package com.elvetra.libs.account;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.PreferenceStore;
import com.elvetra.libs.entry_account.User;

public class CoinPoster extends LinearLayout {

    //========== Static function =============
    public static void postCoins(Context context, User user, Handler callback){
        // Without a network nothing is posted and callback gets no message.
        if(!AppUtils.isNetworkAvailable(context))
            return;

        int coinAmount = PreferenceStore.getCoins(context);
        user.postCoin(coinAmount, new Handler(new CoinPostResultCallback(context, coinAmount, callback)), context);
    }

    //========== Constructor =============
    protected CoinPoster() {
        super(null);
    }

}
