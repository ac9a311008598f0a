/*
 * Shows three practice choices (read, listen and write) and turns a tap on any of them into a
 * local "start_practice" broadcast. newInstance stores a lesson ID and category as arguments;
 * onCreate reads them and lets saved state override them, and onSaveInstanceState writes them back
 * under the same keys. onCreateView inflates the layout, sets the host activity's header title and
 * theme color, and hides the activity's practice menu button. It then attaches one listener class
 * per choice, each calling startPractice with its ActivityProCates tab constant.
 */
package com.elvetra.phatamtiengan.pronounce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.R;

public class PracticeFragment extends Fragment {
    /**
     * Stays -1 when neither the arguments nor the saved state supply a value.
     */
    int lessonId = -1;

    ImageView menuButton;

    LinearLayout readLayout;
    LinearLayout listenLayout;
    LinearLayout writeLayout;

    View rootView;

    String title = "";
    String lessonCategory = "";
    int themeColor;

    /**
     * These keys must match the ones read in onCreate and written in onSaveInstanceState.
     */
    public static PracticeFragment newInstance(int lessonId, String lessonCategory) {
        PracticeFragment fragment = new PracticeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("EXTRA_ID_PRONOUNCE", lessonId);
        arguments.putString("EXTRA_LESSONCAT_PRONOUNCE", lessonCategory);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            lessonId = arguments.getInt("EXTRA_ID_PRONOUNCE", -1);
            lessonCategory = arguments.getString("EXTRA_LESSONCAT_PRONOUNCE");
        }

        // Restore the fragment's state here
        if (savedInstanceState != null) {
            // Saved values replace the arguments, so state from before recreation wins; a saved
            // bundle without the keys gives -1 and null.
            lessonId = savedInstanceState.getInt("EXTRA_ID_PRONOUNCE", -1);
            lessonCategory = savedInstanceState.getString("EXTRA_LESSONCAT_PRONOUNCE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reference to view here
        rootView = inflater.inflate(R.layout.fragment_practice, container, false);
        readLayout = (LinearLayout) rootView.findViewById(R.id.practice_read);
        listenLayout = (LinearLayout) rootView.findViewById(R.id.practice_listen);
        writeLayout = (LinearLayout) rootView.findViewById(R.id.practice_write);

        if (savedInstanceState != null) {
            lessonId = savedInstanceState.getInt("EXTRA_ID_PRONOUNCE", -1);
            lessonCategory = savedInstanceState.getString("EXTRA_LESSONCAT_PRONOUNCE");
        }

        setupHeader();
        setupClickListeners();

        // Change theme color
        themeColor = AppPrefs.getThemeColor(getActivity(), getResources().getColor(R.color.main));
        // The header belongs to the host activity, so that activity's layout must contain
        // R.id.header; R.color.main is passed to AppPrefs as the default color.
        getActivity().findViewById(R.id.header).setBackgroundColor(themeColor);

        ((TextView) rootView.findViewById(R.id.tv_practice_read)).setTextColor(themeColor);
        ((TextView) rootView.findViewById(R.id.tv_practice_listen)).setTextColor(themeColor);
        ((TextView) rootView.findViewById(R.id.tv_practice_write)).setTextColor(themeColor);
        return rootView;
    }

    /**
     * Writes the title into the activity's title_header and hides the activity's menu_practice
     * button; nothing in this class shows the button again.
     */
    private void setupHeader() {
        title = getString(R.string.menu_practice_pronounce);
        ((TextView) getActivity().findViewById(R.id.title_header)).setText(title);

        menuButton = (ImageView) getActivity().findViewById(R.id.menu_practice);
        menuButton.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the fragment's state here
        outState.putInt("EXTRA_ID_PRONOUNCE", lessonId);
        outState.putString("EXTRA_LESSONCAT_PRONOUNCE", lessonCategory);

        super.onSaveInstanceState(outState);
    }

    /**
     * Each listener sends its practice tab with the lesson and words of the host activity.
     */
    private void setupClickListeners() {
        readLayout.setOnClickListener(new ReadButtonListener(this));
        listenLayout.setOnClickListener(new ListenButtonListener(this));
        writeLayout.setOnClickListener(new WriteButtonListener(this));
    }

    /**
     * Asks the lesson list's receiver to open practice tab id (ActivityProCates.TAB_*) with the
     * lesson and its words that the host activity was started with.
     */
    void startPractice(int id) {
        // putExtras copies all of the activity's extras first, so the "id" added afterwards
        // overrides any "id" the activity was started with.
        Intent intent = new Intent("start_practice").putExtras(getActivity().getIntent()).putExtra("id", id);
        // Local broadcasts stay inside this app's process; if no "start_practice" receiver is
        // registered, the tap has no effect.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
