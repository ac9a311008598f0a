/*
 * Reads and writes values in the app's default shared preferences, with one helper per type. Reads
 * catch any exception, such as a value stored under another type, and fall back to a default.
 * Writes use apply, so they are saved asynchronously. Objects are kept as Gson JSON strings, and a
 * coin counter under the key plus_coin is read and incremented.
 */
package com.elvetra.libs.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class PreferenceStore
{
    public static String getString(Context context, final String key, String defaultValue)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String result = defaultValue;
        try
        {
            result = prefs.getString(key, defaultValue);
        }
        catch(Exception e)
        {
            Logger.logWarning("Error", e.toString());
        }
        return result;

    }

    /**
     * The default of 100 is returned only when no count is stored; if reading throws, the result
     * is 0 instead.
     */
    public static int getCoins(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int result = 0;
        try
        {
            result = prefs.getInt("plus_coin", 100);
        }
        catch(Exception e)
        {
            Logger.logWarning("Error", e.toString());
        }
        return result;
    }

    /**
     * Reads, adds, then writes: adding 5 to a stored 100 saves 105, and with nothing stored the
     * base is the default 100. A negative amount lowers the count, and the int sum wraps past
     * Integer.MAX_VALUE.
     */
    public static void addCoins(Context context, int numberCoin)
    {
        int numberCoinPre = getCoins(context);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("plus_coin", numberCoin + numberCoinPre);
        editor.apply();
    }

    public static boolean getBoolean(Context context, final String key, boolean defaultValue)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean result = defaultValue;
        try
        {
            result = prefs.getBoolean(key, defaultValue);
        }
        catch(Exception e)
        {
            Logger.logWarning("Error", e.toString());
        }
        return result;
    }

    public static void putBoolean(Context context, String key, boolean value)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean(key, value);
        prefEditor.apply();
    }

    public static void putString(Context context, String key, String value)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(key, value);
        prefEditor.apply();
    }

    /**
     * Stored as a JSON string under the key, so getString or getObject can read it back.
     */
    public static void putObject(Context context, final String key, Object value)
    {
        putString(context, key, new Gson().toJson(value));
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed into classOfT; callers cast
     * the result themselves.
     */
    public static Object getObject(Context context, final String key, Class classOfT)
    {
        Gson gson = new Gson();
        String strObject = getString(context, key, "");
        // An empty string marks a missing object, so the fallback from getString yields null.
        if(strObject.equals(""))
            return null;

        Object result = null;
        try
        {
            result = gson.fromJson(strObject, classOfT);
        }
        catch(Exception e)
        {
            result = null;
        }

        return result;
    }
}
