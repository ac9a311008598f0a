/*
 * Turns the favorites lookup result into a launch of ActivityPro. A message without data, or one
 * arriving after the fragment's activity is gone or finishing, is dropped. Otherwise the list is
 * put in as "entries" alongside an EntryProLesson with ID -1, the value PronounceDatabase.getWords
 * reads as the favorites list. That entry is named from R.string.menu_fav, and the header and
 * favorites display flags are set.
 */
package com.elvetra.phatamtiengan.pronounce;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dordalia.ActivityPro;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.phatamtiengan.R;

import java.util.ArrayList;

class FavoritesResultHandler implements Handler.Callback {
    final PronounceCategoryFragment fragment;

    FavoritesResultHandler(PronounceCategoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        final WebserviceMess mess = (WebserviceMess) msg.obj;
        if (mess == null || mess.getData() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return false;

        ArrayList proFav = (ArrayList) mess.getData();
        if (proFav != null) {
            Intent intent = new Intent(fragment.getActivity(), ActivityPro.class);
            intent.putExtra("entries", proFav);

            EntryProLesson entry = new EntryProLesson();
            entry.setId(-1);
            entry.setName(fragment.getString(R.string.menu_fav));

            intent.putExtra("entry", entry);
            intent.putExtra("display_header", true);
            intent.putExtra("display_fav", true);
            fragment.startActivity(intent);

            Logger.logInfo(PronounceCategoryFragment.TAG, "start activity pro");
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
