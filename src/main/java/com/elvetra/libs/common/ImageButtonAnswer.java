package com.elvetra.libs.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An answer button of the word game: shows the answer's picture and holds the answer's text.
 */
public class ImageButtonAnswer extends ImageButton
{
    public String answer = "";

    public ImageButtonAnswer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
