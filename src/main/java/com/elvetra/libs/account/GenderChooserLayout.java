/*
 * Compound view with male and female radio buttons inflated from a layout, plus a selected index.
 * setSelected checks the matching button and unchecks the other. getSelected and getSelectedString
 * report 0 as male, 1 as female, and every other value, including the initial -1, as other (2).
 */
package com.elvetra.libs.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elvetra.libs.R;
import com.elvetra.libs.mywidget.RadioButton;

public class GenderChooserLayout extends LinearLayout
{
	RadioButton maleButton, femaleButton;
	/**
	 * -1 means nothing has been chosen yet, which the getters report as other.
	 */
	int selected = -1;
	public GenderChooserLayout (Context context)
	{
		super (context);
		initViews ();
	}

	public GenderChooserLayout (Context context, AttributeSet attrs)
	{
		super (context, attrs);
		initViews ();
	}

	public GenderChooserLayout (Context context, AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		initViews ();
	}

	private void initViews ()
	{
		LayoutInflater inflater = (LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this layout itself, so the buttons below can be found directly on it.
		inflater.inflate (R.layout.gender_chooser, this);
		maleButton = (RadioButton) findViewById (R.id.rdb_male);
		femaleButton = (RadioButton) findViewById (R.id.rdb_female);
		femaleButton.setOnCheckedChangeListener (new FemaleCheckedListener(this));
		maleButton.setOnCheckedChangeListener (new MaleCheckedListener(this));
	}

	/**
	 * For example, 0 checks male and unchecks female, while any value other than 0 or 1 unchecks
	 * both buttons.
	 */
	public void setSelected (int selected)
	{
		this.selected = selected;
		femaleButton.setChecked (selected == 1);
		maleButton.setChecked (selected == 0);
	}

	public String getSelectedString ()
	{
		if (selected == 1) return	 getContext ().getResources ().getString (R.string.gender_female);
		else if (selected == 0) return getContext ().getResources ().getString (R.string.gender_male);
		else return getContext ().getResources ().getString (R.string.gender_other);
	}

	/**
	 * Normalizes the stored index, so -1 or any unexpected value comes back as 2.
	 */
	public int getSelected ()
	{
		if (selected == 1) return 1;
		else if (selected == 0) return 0;
		else return 2;
	}
}
