package com.elvetra.libs.common;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.translate.PopupDictionaryActivity;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils
{
    public static String getDeviceName()
    {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCurrentDate()
    {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    /** One "name: value" line each for the app version, device, Android version and language. */
    public static String getDeviceInfo(String prefix, Context ctx)
    {
        String version = "";
        try
        {
            version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            // ignore
        }
        return prefix + "App: " + ctx.getPackageName() + " " + version + "\n"
                + prefix + "Device: " + getDeviceName() + "\n"
                + prefix + "Android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n"
                + prefix + "Language: " + getDeviceLanguage();
    }

    /** The device's two-letter language code. */
    public static String getDeviceLanguage()
    {
        return Locale.getDefault().getLanguage();
    }

    public static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            // ignore
        }
    }

    public static boolean isNetworkAvailable(Context ctx)
    {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasStoragePermission(Context ctx)
    {
        return ctx.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isExternalStorageWritable(Context ctx)
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && ctx.getExternalFilesDir(null) != null;
    }

    public static void setStatusBarColor(Activity activity, int color)
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Common screen set-up: the status bar takes the app's main colour. */
    public static void setupActivity(Activity activity)
    {
        setStatusBarColor(activity, activity.getResources().getColor(R.color.main));
    }

    /** The screen draws under a translucent status bar and pads its content itself. */
    public static void initStatusBar(Activity activity)
    {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static boolean hasStatusBar(Activity activity)
    {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static int getStatusBarHeight(Context ctx)
    {
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(int dp, Context ctx)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    /** An empty list header or footer of the given height in dp. */
    public static View createSpacer(Context ctx, int heightDp)
    {
        View view = new View(ctx);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(heightDp, ctx)));
        return view;
    }

    public static void showKeyboard(Context ctx, View editText)
    {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context ctx, View editText)
    {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void animateAlpha(View view, float from, float to, long ms)
    {
        ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(ms).start();
    }

    /** The colour darkened to the given percent of its brightness. */
    public static int adjustColor(int color, int percent)
    {
        return Color.argb(Color.alpha(color), Color.red(color) * percent / 100,
                Color.green(color) * percent / 100, Color.blue(color) * percent / 100);
    }

    // translate and video
    /** Sets the font in assets/assetPath on every TextView under root. */
    public static void applyFont(Context ctx, String assetPath, View root)
    {
        if (root instanceof TextView)
            ((TextView) root).setTypeface(Typeface.createFromAsset(ctx.getAssets(), assetPath));
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                applyFont(ctx, assetPath, ((ViewGroup) root).getChildAt(i));
    }

    /** The word (letters and apostrophes) that holds the character at offset, "" if none; lower-cased when asked. */
    public static String extractWord(String text, int offset, boolean lowerCase)
    {
        int start = offset, end = offset;
        while (start > 0 && isWordChar(text.charAt(start - 1)))
            start--;
        while (end >= 0 && end < text.length() && isWordChar(text.charAt(end)))
            end++;
        String word = start < end ? text.substring(start, end) : "";
        return lowerCase ? word.toLowerCase(Locale.ENGLISH) : word;
    }

    private static boolean isWordChar(char c)
    {
        return Character.isLetter(c) || c == '\'';
    }

    /** Opens the word in the English-Vietnamese dictionary popup; an empty word opens its search box. */
    public static void openDictionary(String word, Context ctx)
    {
        ctx.startActivity(new Intent(ctx, PopupDictionaryActivity.class).putExtra("EXTRA_WORD", word).putExtra("EXTRA_TO", "vi"));
    }

    /** Packed strings are not decoded in this build. */
    public static String unpack(String packed)
    {
        throw new UnsupportedOperationException("packed strings are not decoded");
    }

    /** The GET URL of a call to the JSON web API at apiBase: method, credentials and the parameters as JSON. */
    public static String buildRequest(String apiBase, String method, String credId, String credKey, String paramsJson)
    {
        try
        {
            return apiBase + "?method=" + URLEncoder.encode(method, "UTF-8") + "&id=" + URLEncoder.encode(credId, "UTF-8")
                    + "&key=" + URLEncoder.encode(credKey, "UTF-8") + "&params=" + URLEncoder.encode(paramsJson, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return apiBase;
        }
    }

    /** Blocking GET of a request from buildRequest: the reply body, or null on failure. */
    public static String sendRequest(String request)
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(request).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream())
            {
                return IOUtils.toString(in, "UTF-8");
            }
        }
        catch (Exception e)
        {
            Logger.logWarning("sendRequest", e.toString());
            return null;
        }
    }
}
