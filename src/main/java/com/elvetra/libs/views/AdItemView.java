/*
 * Shows one other-app entry as a row whose layout is inflated into the view itself. The
 * constructor finds the two text views and fills them, and setEntry can bind another entry later
 * so the row can be reused. A tap anywhere on the row opens the store page for the package of
 * whichever entry was bound last.
 */
package com.elvetra.libs.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.entry.AdEntry;

/**
 * Row of the other-apps list: the app's name and description; a tap opens its store page.
 */
public class AdItemView extends LinearLayout implements View.OnClickListener
{
    private final Activity activity;
    private final TextView nameText;
    private final TextView descriptionText;
    private AdEntry entry;

    public AdItemView(Activity activity, AdEntry entry)
    {
        super(activity);
        this.activity = activity;
        // The layout is attached to this view, so the lookups below search its inflated children.
        inflate(activity, R.layout.ad_item, this);
        nameText = (TextView) findViewById(R.id.txt_ad_name);
        descriptionText = (TextView) findViewById(R.id.txt_ad_des);
        setOnClickListener(this);
        setEntry(entry);
    }

    public void setEntry(AdEntry entry)
    {
        this.entry = entry;
        nameText.setText(entry.getName());
        descriptionText.setText(entry.getDescription());
    }

    @Override
    public void onClick(View v)
    {
        AppUtils.openAppInStore(activity, entry.getPackageName());
    }
}
