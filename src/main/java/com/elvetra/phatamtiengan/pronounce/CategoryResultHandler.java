package com.elvetra.phatamtiengan.pronounce;

import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.phatamtiengan.adapter.CateAdapter;

import java.util.ArrayList;

class CategoryResultHandler implements Handler.Callback {
    final PronounceCategoryFragment fragment;

    CategoryResultHandler(PronounceCategoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        final WebserviceMess mess = (WebserviceMess) msg.obj;
        if (mess == null || mess.getData() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return false;

        // The first result becomes the adapter's backing list. Later results replace its contents
        // in place, so the existing adapter only needs notifyDataSetChanged, and a recreated list
        // view gets it again.
        if (fragment.items == null) {
            fragment.items = (ArrayList) mess.getData();

            // Initialize adapter for listview
            fragment.adapter = new CateAdapter(fragment.getActivity(), fragment.items);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.items.clear();
            fragment.items.addAll((ArrayList) mess.getData());
            if (fragment.listView.getAdapter() == null)
                fragment.listView.setAdapter(fragment.adapter);

            // Refresh adapter
            fragment.adapter.notifyDataSetChanged();
        }
        return false;
    }
}
