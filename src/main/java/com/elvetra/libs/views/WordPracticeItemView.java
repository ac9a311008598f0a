/*
 * Builds a padded text row that shows a practice word above its meaning note; setEntry replaces
 * the text, so the same row can show another entry.
 */
package com.elvetra.libs.views;

import android.content.Context;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.entry.WordEntryPractice;

/**
 * A row of the missed-words list: the word and, below it, its meaning.
 */
public class WordPracticeItemView extends TextView
{
    public WordPracticeItemView(Context context, WordEntryPractice entry)
    {
        super(context);
        // Twelve dp of padding on every side, converted to pixels for the device's density.
        int padding = AppUtils.dpToPx(12, context);
        setPadding(padding, padding, padding, padding);
        setTextColor(getResources().getColor(R.color.black_text_game));
        setEntry(entry);
    }

    public void setEntry(WordEntryPractice entry)
    {
        setText(entry.getWord() + "\n" + entry.getMeanNote());
    }
}
