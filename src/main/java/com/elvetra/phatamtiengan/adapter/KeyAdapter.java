/*
 * Supplies one row per string in the keys array and writes that string into the row's R.id.key
 * TextView. R.layout.item_key is inflated only when no recycled view is given. The inflater is
 * held in a static field that each new adapter overwrites, and every bound row gets the Arial
 * asset font through FontHelper.
 */
package com.elvetra.phatamtiengan.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetra.phatamtiengan.R;
import com.elvetra.phatamtiengan.util.FontHelper;

/**
 * List-adapter display the input key-board
 *
 */
public class KeyAdapter extends BaseAdapter
{
	Activity activity;
	/**
	 * Static and reassigned by every constructor, so all instances use the inflater of the most
	 * recently created adapter.
	 */
	private static LayoutInflater mInflater = null;
	private final String[] keys;
    Resources res;

	public KeyAdapter(Activity activity, String[] keys) {
		
		this.keys = keys;
		this.activity = activity;
		
		res = activity.getResources();
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
    public int getCount()
    {
        return keys.length;
    }

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}


	@Override
    public Object getItem(int position)
    {
        return Integer.valueOf(position);
	}

	@Override
    public long getItemId(int position) {
        return position;
    }

	@SuppressLint("InflateParams")
	@Override
    public View getView(final int position, View view, ViewGroup parent) {
    	View rowView;
      
        rowView = view;

        if (rowView == null) 
        {
            rowView = mInflater.inflate(R.layout.item_key, null);
        }

        TextView key = (TextView) rowView.findViewById(R.id.key);
		// FontHelper caches the first typeface it loads, so after the first successful call the
		// path passed here has no effect.
		FontHelper.applyFont(activity, "fonts/arial.ttf", key);
        key.setText(keys[position]);

        return rowView;
    }
}
