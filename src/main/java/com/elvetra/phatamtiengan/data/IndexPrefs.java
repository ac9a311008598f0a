/*
 * Persists the current word position of each practice mode as an int in the private "MY_REF"
 * preferences file, with one key per mode. Negative indexes are stored as 0. Each save uses
 * commit(), which writes synchronously before returning.
 */
package com.elvetra.phatamtiengan.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves the current word index of the read, listen and write practices
 *
 */
public class IndexPrefs
{
    public static void saveReadIndex(Context baseContext, int index)
    {
        SharedPreferences prefs = baseContext.getSharedPreferences("MY_REF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A negative index, e.g. -1 from a backward step, is clamped to 0, so the stored value is
        // never negative.
        editor.putInt("PRACTICE_READ_INDEX", (index < 0) ? 0 : index);
        editor.commit();
    }

    public static void saveListenIndex(Context baseContext, int index)
    {
        SharedPreferences prefs = baseContext.getSharedPreferences("MY_REF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("PRACTICE_LISTEN_INDEX", (index < 0) ? 0 : index);
        editor.commit();
    }

    public static void saveWriteIndex(Context baseContext, int index)
    {
        SharedPreferences prefs = baseContext.getSharedPreferences("MY_REF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("PRACTICE_WRITE_INDEX", (index < 0) ? 0 : index);
        editor.commit();
    }
}
