/*
 * Builds a list screen from a string array resource. Each item is split on '|' into name, package
 * and description, which become one AdEntry. AdAdapter then shows the entries in the layout's
 * ListView, and the back icon closes the screen.
 */
package com.elvetra.libs.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.adapter.AdAdapter;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.entry.AdEntry;

import java.util.ArrayList;

/**
 * Lists the maker's other apps, shipped as the string array other_apps ("name|package|description"
 * each). Opened from the menu and, for a result, as the promotion screen (AppUtils.showPromotion).
 */
public class AdsListActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView: Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ads_list);
        AppUtils.setupActivity(this);
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.menu_other_app);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        ArrayList<AdEntry> ads = new ArrayList<AdEntry>();
        for (String app : getResources().getStringArray(R.array.other_apps))
        {
            // The bar is escaped because split takes a regex, where a bare | means alternation.
            // "a|b|c" gives three fields, but an item with fewer fields, or a trailing empty one
            // such as "a|b|", which split drops, makes the next line throw
            // ArrayIndexOutOfBoundsException.
            String[] fields = app.split("\\|");
            ads.add(new AdEntry(fields[0], fields[1], fields[2]));
        }
        ((ListView) findViewById(R.id.listview)).setAdapter(new AdAdapter(this, ads));
    }
}
