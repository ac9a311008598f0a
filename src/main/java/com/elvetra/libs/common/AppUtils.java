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
import android.graphics.Typeface;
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
import android.widget.TextView;
import android.widget.Toast;

import com.elvetra.libs.R;
import com.elvetra.libs.translate.PopupDictionaryActivity;
import com.elvetra.libs.ads.AdsListActivity;
import com.elvetra.libs.settings.AppPrefs;
import com.google.android.gms.ads.MobileAds;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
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

    /** The locale's short date pattern with a four-digit year: the birthday is written and read with it. */
    public static String getDatePattern(Locale locale)
    {
        return ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale)).toPattern().replaceAll("y+", "yyyy");
    }

    /** Whole years since a birthday written with getDatePattern; 0 when it cannot be read. */
    public static int getAge(String birthday)
    {
        try
        {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat(getDatePattern(Locale.getDefault()), Locale.getDefault()).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH))
                age--;
            return age;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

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
