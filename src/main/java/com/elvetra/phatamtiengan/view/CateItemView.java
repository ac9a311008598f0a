/*
 * Renders a category as a vertical list: the title on top, then one inflated row per lesson
 * showing its name and percent. setCate can be called again on the same view to show another
 * category. Each lesson row gets its own click listener that loads and opens that lesson.
 */
package com.elvetra.phatamtiengan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.phatamtiengan.R;
import com.elvetra.phatamtiengan.entry.EntryProCate;

/**
 * List row for one category: its title and one line per lesson with the lesson's progress. A tap
 * on a lesson opens it with its words.
 */
public class CateItemView extends LinearLayout {
	private final TextView titleText;
	private final LinearLayout lessonList;

	public CateItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.layout_cate_item, this);
		titleText = (TextView) findViewById(R.id.txt_cate_title);
		lessonList = (LinearLayout) findViewById(R.id.ln_cate_lessons);
	}

	public void setCate(EntryProCate cate) {
		titleText.setText(cate.getTitle());
		// Clearing first keeps the rows of a previously shown category from staying below the new
		// ones.
		lessonList.removeAllViews();
		for (Object o : cate.lessons) {
			EntryProLesson lesson = (EntryProLesson) o;
			// Inflated with the parent for its layout params but not attached; addView attaches it
			// below.
			View row = LayoutInflater.from(getContext()).inflate(R.layout.layout_cate_lesson, lessonList, false);
			((TextView) row.findViewById(R.id.txt_lesson_name)).setText(lesson.getName());
			((TextView) row.findViewById(R.id.txt_lesson_percent))
					.setText(getContext().getString(R.string.lesson_percent, lesson.getPercent()));
			// Each row gets its own listener holding its lesson, so a tap opens the right one.
			row.setOnClickListener(new LessonClickListener(this, lesson));
			lessonList.addView(row);
		}
	}
}
