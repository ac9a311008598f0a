package com.elvetra.libs.common;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.elvetra.libs.R;
import com.elvetra.libs.ads.AdsListActivity;
import com.elvetra.libs.settings.AppPrefs;
import com.google.android.gms.ads.MobileAds;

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

    // settings, other apps, promotions and ads
    public static void openAppInStore(Activity activity, String packageName)
    {
        try
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
        catch (Exception e)
        {
            Logger.logExceptionWithContext("AppUtils", e, activity);
        }
    }

    /** Opens a mail to the maker with the given subject and body. */
    public static void sendFeedback(String subject, String body, Activity activity)
    {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        mail.putExtra(Intent.EXTRA_SUBJECT, subject);
        mail.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.info_comment)));
    }

    /** Opens the other-apps list as a promotion, for a result with the given request code; at most once a day. */
    public static boolean showPromotion(Activity activity, int requestCode)
    {
        if (AppPrefs.isPromotionShownRecently(activity))
            return false;
        activity.startActivityForResult(new Intent(activity, AdsListActivity.class), requestCode);
        return true;
    }

    /** Ads need the network and are off once removed. */
    public static boolean canShowAds(Context ctx)
    {
        return !AppPrefs.isAdsRemoved(ctx) && isNetworkAvailable(ctx);
    }

    /** Runs as the home screen opens: starts the ads SDK. */
    public static void initialize(Context ctx)
    {
        MobileAds.initialize(ctx);
    }
}
