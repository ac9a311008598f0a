/*
 * Starts the favorites lookup: a click runs WebserviceTask with request id 6 on the thread pool
 * executor, handing it the fragment's favoritesHandler so that FavoritesResultHandler receives the
 * result.
 */
package com.elvetra.phatamtiengan.pronounce;

import android.os.AsyncTask;
import android.view.View;

import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.phatamtiengan.data.WebserviceTask;

class FavoriteButtonListener implements View.OnClickListener {
    final PronounceCategoryFragment fragment;

    FavoriteButtonListener(PronounceCategoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(6);
        new WebserviceTask(fragment.getActivity(), fragment.favoritesHandler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
