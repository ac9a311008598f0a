/*
 * Supplies one row per line, binding each EntryProWord to a new or recycled WordItemView and
 * coloring the row at selectedIndex dark red. setSelectedIndex and buildDisplayNames do not
 * redraw, so the activity calls notifyDataSetChanged after them. clearRecording redraws by itself.
 * The list is shared with the activity, so flags set on entries appear in the rows.
 */
package com.dordalia;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.EntryProWord;

import java.util.ArrayList;

public class WordAdapter extends BaseAdapter{
	
    private ArrayList words = new ArrayList();
 
    private  Context context;
    /**
     * -1 highlights no row, since positions start at 0.
     */
    private int selectedIndex=-1;
    private boolean isSpecialApp = false;
	private int selectedSentenceColor;
	

    public WordAdapter(Activity activity, ArrayList words) {
        context = activity;
        this.words = words;
		selectedSentenceColor = activity.getResources().getColor(R.color.red_dark);
        if (activity.getPackageName().contains("phatamtienganh")) {
            isSpecialApp = true;
        }
    }
        
	public void setSelectedIndex(int pos) {
        selectedIndex = pos;
	}

	@Override
	public boolean isEnabled(int position) {
		if (getCount() == 0) 
			return false;
		return super.isEnabled(position);
	}

	public void clearRecording() {
		if (words == null) return;
		for (EntryProWord word : (ArrayList<EntryProWord>)words) {
			word.setRecording(false);
		} 
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is replaced by an empty one, so the count is 0.
		if (words == null) {
			words = new ArrayList();
		}
		return words.size();
	}
	@Override
	public Object getItem(int pos) {
		return words.get(pos);
	}    
    @Override
    public long getItemId(int pos) {
        return pos;
    }    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 EntryProWord word = (EntryProWord) words.get(position);
		WordItemView view;
		
		if (convertView == null) {
			 view = new WordItemView(context);
		}else{
			 view = (WordItemView) convertView;
		}
		view.bindWord(word, position);
       // Recycled views are recolored on every bind, so an earlier highlight does not carry over
       // to another row.
       if (selectedIndex == position) {
		   view.setSentenceColor(selectedSentenceColor);
        } else {
		    view.setSentenceColor(-1);
        }
		return view;
	}
    public  void buildDisplayNames(int level){
        for (EntryProWord word : (ArrayList<EntryProWord>)words) {
            word.buildDisplayName(level);
        }
    }
}
