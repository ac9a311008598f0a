/*
 * Feeds a ListView with category rows. Each position in the supplied list is cast to EntryProCate
 * and bound to a CateItemView, reusing the recycled view when one is passed in. getItem and
 * getItemId both return the position itself rather than the entry.
 */
package com.elvetra.phatamtiengan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvetra.phatamtiengan.entry.EntryProCate;
import com.elvetra.phatamtiengan.view.CateItemView;

import java.util.ArrayList;

/**
 * List-adapter display list of Cate-s
 *
 */
public class CateAdapter extends BaseAdapter
{
	Context context;
	private ArrayList list_items;

	public CateAdapter(Context context, ArrayList items)
	{
        this.context = context;
        this.list_items = items;
	}

    @Override
    public int getCount()
    {
        return list_items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        EntryProCate item = (EntryProCate) list_items.get(position);

        CateItemView rowView;
        // A recycled view is cast straight to CateItemView, so this adapter must be the only
        // source of views for its list.
        if (view == null)
        {
            rowView = new CateItemView(this.context);
        }
        else
        {
            rowView = (CateItemView) view;
        }
        rowView.setCate(item);
        return rowView;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
