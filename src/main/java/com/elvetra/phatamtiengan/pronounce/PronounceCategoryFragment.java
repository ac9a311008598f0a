/*
 * Shows the pronunciation category list and its header buttons. onCreateView builds the list view
 * with a header and a footer spacer. onResume asks WebserviceTask for request 4 on every resume,
 * so CategoryResultHandler fills or refreshes items and the adapter. The favorites button sends
 * request 6, whose result FavoritesResultHandler turns into a screen launch. The handlers and
 * listeners work by reaching back into this fragment's package-private fields.
 */
package com.elvetra.phatamtiengan.pronounce;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.phatamtiengan.R;
import com.elvetra.phatamtiengan.adapter.CateAdapter;
import com.elvetra.phatamtiengan.data.WebserviceTask;

import java.util.ArrayList;

public class PronounceCategoryFragment extends Fragment {
    final static String TAG = "a";
    CateAdapter adapter;
    /**
     * A Handler built with only a callback binds to the looper of the thread that creates the
     * fragment, so its callbacks run there and may touch views when that is the main thread.
     */
    Handler favoritesHandler = new Handler(new FavoritesResultHandler(this));
    Handler categoryHandler = new Handler(new CategoryResultHandler(this));
    /**
     * items and adapter outlive a recreated view, while listView is replaced in each onCreateView.
     */
    ArrayList items;
    ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pro_cate, container, false);

        listView = (ListView) rootView.findViewById(R.id.lst_pro_cate);

        // Set title for main
        ((TextView) getActivity().findViewById(R.id.txtTitle)).setText(R.string.app_name);

        // Add Header view
        View header = inflater.inflate(R.layout.layout_pro_home_header, null);
        // The header and footer are added here, before the result handler sets the adapter.
        listView.addHeaderView(header);

        // Add Footer view
        listView.addFooterView(AppUtils.createSpacer(getContext(), 200));

        // Show the video button only for Vietnamese users.
        if (AppPrefs.getLanguageCode(getContext()).equals("vi")) {
            header.findViewById(R.id.btn_pro_video).setVisibility(View.VISIBLE);
        } else {
            header.findViewById(R.id.btn_pro_video).setVisibility(View.GONE);
        }
        header.findViewById(R.id.btn_pro_video).setOnClickListener(new VideoButtonListener(this));

        // Chat button is hidden.
        header.findViewById(R.id.btn_pro_chat).setVisibility(View.GONE);
        header.findViewById(R.id.btn_pro_chat).setOnClickListener(new ChatButtonListener(this));

        header.findViewById(R.id.btn_pro_fav).setOnClickListener(new FavoriteButtonListener(this));

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(4);
        // This runs on every resume, so returning to the screen refetches the categories;
        // THREAD_POOL_EXECUTOR lets the task run alongside others instead of queuing behind them.
        new WebserviceTask(getActivity(), categoryHandler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
