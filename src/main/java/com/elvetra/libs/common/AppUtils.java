package com.elvetra.libs.common;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.Toast;

import com.elvetra.libs.R;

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
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(ms).start();
    }

    /** The colour darkened to the given percent of its brightness. */
    public static int adjustColor(int color, int percent)
    {
        return Color.argb(Color.alpha(color), Color.red(color) * percent / 100,
                Color.green(color) * percent / 100, Color.blue(color) * percent / 100);
    }

    // --- word game and spelling practice (issue 9) ---
    private static TextToSpeechHelper wordSpeaker;

    /** The id of the drawable of that name, 0 when there is none. */
    public static int getResourceId(Context ctx, String name)
    {
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }

    /** The drawable of that name as a URI Glide can load. */
    public static String getImagePath(Context ctx, String name)
    {
        return "android.resource://" + ctx.getPackageName() + "/" + getResourceId(ctx, name);
    }

    /** Says the word with text-to-speech; the voice is set up by the first call. */
    public static void speakWord(String word, Activity activity)
    {
        if (wordSpeaker == null)
            wordSpeaker = new TextToSpeechHelper(activity.getApplicationContext());
        wordSpeaker.speak(activity, word);
    }

    public static void copyWord(String word, Activity activity)
    {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(word, word));
        Toast.makeText(activity, activity.getString(R.string.word_copied, word), Toast.LENGTH_SHORT).show();
    }

    public static void shareApp(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public static void showHelp(Activity activity)
    {
        MessageDialogs.showMessage(R.string.practice_help, activity);
    }
}
