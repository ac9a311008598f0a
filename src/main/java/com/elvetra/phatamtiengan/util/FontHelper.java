/*
 * Sets a shared typeface on the given views. The typeface is loaded from the asset path on the
 * first successful call and cached in a static field, and later calls reuse it whatever path they
 * pass. A load failure leaves the cache null, so the next call tries again.
 */
package com.elvetra.phatamtiengan.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class FontHelper
{
    static Typeface typeface = null;

    public static void applyFont(Context context, String fontPath, View... views)
    {
        //if font not existed, not handle
        if(typeface == null)  
        {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (Exception e) {
                return;
            }
        }
        if(typeface == null)  
        {
            return;
        }
        for(View v: views)
        {
            // Null entries in the varargs are skipped.
            if (v != null)
            {
                if (v instanceof TextView)
                    ((TextView)v).setTypeface(typeface);

                if (v instanceof Button)
                    ((Button)v).setTypeface(typeface);

                if (v instanceof EditText)
                    ((EditText)v).setTypeface(typeface);

                if (v instanceof CheckBox)
                    ((CheckBox)v).setTypeface(typeface);
            }
        }
    }
}
