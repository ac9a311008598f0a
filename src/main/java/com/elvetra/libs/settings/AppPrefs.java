/*
 * Reads and writes the app's settings as typed keys in the default shared preferences of whatever
 * context is passed in. Each method looks the preferences up afresh, so nothing is cached and
 * every context of the app sees the same values. All setters go through one helper that picks the
 * typed put from the value's class. A few keys hold derived state: a video-open counter that gates
 * interstitials, a promotion time kept as text, and a chat counter tied to the day it was counted.
 */
package com.elvetra.libs.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.Window;

/**
 * The app's settings, all in the default shared preferences. String getters never return null.
 */
public class AppPrefs
{
    /**
     * Looked up on each call rather than stored, so the class keeps no reference to any context.
     */
    private static SharedPreferences prefs(Context ctx)
    {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * Boolean and Integer values get their typed puts; any other value is cast to String, so a
     * value of another class throws ClassCastException, and a null value reaches putString.
     */
    private static void put(Context ctx, String key, Object value)
    {
        SharedPreferences.Editor editor = prefs(ctx).edit();
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else
            editor.putString(key, (String) value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        editor.apply();
    }

    /**
     * Runs before setContentView: the screens draw their own header, so the window gets no title bar.
     */
    public static void applySettings(Context ctx)
    {
        if (ctx instanceof Activity)
            ((Activity) ctx).requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static int getSpeakingPerson(Context ctx)
    {
        // Index 0 until a speaking person has been stored.
        return prefs(ctx).getInt("speaking_person", 0);
    }

    public static void setSpeakingPerson(Context ctx, int index)
    {
        put(ctx, "speaking_person", index);
    }

    public static int getSpeakingDifficulty(Context ctx)
    {
        return prefs(ctx).getInt("speaking_difficulty", 0);
    }

    public static void setSpeakingDifficulty(Context ctx, int level)
    {
        put(ctx, "speaking_difficulty", level);
    }

    /** The dictionary language code ("vi", "en", ...), "" while none is chosen. */
    public static String getLanguageCode(Context ctx)
    {
        return prefs(ctx).getString("language_code", "");
    }

    public static void setLanguageCode(Context ctx, String code)
    {
        put(ctx, "language_code", code);
    }

    public static String getLanguageName(Context ctx)
    {
        return prefs(ctx).getString("language_name", "");
    }

    public static void setLanguageName(Context ctx, String name)
    {
        put(ctx, "language_name", name);
    }

    public static int getThemeColor(Context ctx, int defaultColor)
    {
        // The caller supplies the fallback colour, used until a theme colour is saved.
        return prefs(ctx).getInt("theme_color", defaultColor);
    }

    public static boolean isPremium(Context ctx)
    {
        return prefs(ctx).getBoolean("premium", false);
    }

    public static boolean isPurchased(Context ctx)
    {
        return prefs(ctx).getBoolean("purchased", false);
    }

    public static boolean isAdsRemoved(Context ctx)
    {
        return prefs(ctx).getBoolean("ads_removed", false);
    }

    public static boolean isVipUser(Context ctx)
    {
        return prefs(ctx).getBoolean("vip_user", false);
    }

    public static void setVipUser(Context ctx)
    {
        put(ctx, "vip_user", true);
    }

    public static boolean isInterstitialEnabled(Context ctx)
    {
        // Unlike the other flags here, interstitials default to enabled.
        return prefs(ctx).getBoolean("interstitial_enabled", true);
    }

    public static void onVideoScreenOpened(Context ctx)
    {
        // Adds one to the stored count, starting from 0 when nothing was stored.
        put(ctx, "video_open_count", prefs(ctx).getInt("video_open_count", 0) + 1);
    }

    /** Every third video opened allows an interstitial on the list, while interstitials are enabled. */
    public static boolean canShowInterstitial(Context ctx)
    {
        int count = prefs(ctx).getInt("video_open_count", 0);
        // Example: counts 3, 6 and 9 allow one; 4 gives 4 % 3 = 1 and does not; 0 never does,
        // because of count > 0.
        return isInterstitialEnabled(ctx) && count > 0 && count % 3 == 0;
    }

    public static int getOpenCount(Context ctx)
    {
        return prefs(ctx).getInt("open_count", 0);
    }

    public static void setOpenCount(Context ctx, int count)
    {
        put(ctx, "open_count", count);
    }

    public static void markPromotionShown(Context ctx)
    {
        // The time is stored as a decimal string rather than a long, so isPromotionShownRecently
        // has to parse it back.
        put(ctx, "promotion_shown_at", System.currentTimeMillis() + "");
    }

    /** True for a day after markPromotionShown. */
    public static boolean isPromotionShownRecently(Context ctx)
    {
        // With no mark, the default "0" makes the elapsed time the whole span since the epoch, far
        // over the 86,400,000 ms of a day, so the answer is false.
        return System.currentTimeMillis() - Long.parseLong(prefs(ctx).getString("promotion_shown_at", "0")) < 24 * 60 * 60 * 1000L;
    }

    /** Chats started today; the count starts again from 0 on a new day. */
    public static int getChatCount(Context ctx)
    {
        // An eight-digit day key in the device's local time, the same format addChatCount stores.
        String today = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
        // A stored day other than today, or none at all, makes the count read as 0 without
        // removing the stored count.
        if (!today.equals(prefs(ctx).getString("chat_count_day", "")))
            return 0;
        return prefs(ctx).getInt("chat_count", 0);
    }

    public static void addChatCount(Context ctx, int count)
    {
        // Builds on getChatCount, so on a new day the old count is dropped and the total starts
        // from the amount added.
        int total = getChatCount(ctx) + count;
        // The day must be written along with the count, since getChatCount only reads the count
        // back while the stored day matches today.
        put(ctx, "chat_count_day", DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString());
        put(ctx, "chat_count", total);
    }

    public static boolean isAutoAddFavorite(Context ctx)
    {
        return prefs(ctx).getBoolean("auto_add_favorite", true);
    }

    public static boolean isShuffleEnabled(Context ctx)
    {
        return prefs(ctx).getBoolean("shuffle", true);
    }

    public static boolean isBingTranslateAvailable(Context ctx)
    {
        return prefs(ctx).getBoolean("bing_translate", true);
    }

    public static void setBingTranslateAvailable(Context ctx, boolean available)
    {
        put(ctx, "bing_translate", available);
    }

    public static boolean isGoogleTranslateAvailable(Context ctx)
    {
        return prefs(ctx).getBoolean("google_translate", true);
    }

    public static void setGoogleTranslateAvailable(Context ctx, boolean available)
    {
        put(ctx, "google_translate", available);
    }

    public static boolean isUsingInternalStorage(Context ctx)
    {
        return prefs(ctx).getBoolean("internal_storage", false);
    }

    public static void useInternalStorage(Context ctx)
    {
        put(ctx, "internal_storage", true);
    }

    public static boolean isLibDataSaved(Context ctx)
    {
        return prefs(ctx).getBoolean("lib_data_saved", false);
    }

    public static void setLibDataSaved(Context ctx)
    {
        put(ctx, "lib_data_saved", true);
    }

    public static void setCopyDbLog(Context ctx, String log)
    {
        put(ctx, "copy_db_log", log);
    }

    /** Forgets where and whether the data was installed, so the next start installs it again. */
    public static void resetDatabaseState(Context ctx)
    {
        // Removes the three keys in one edit, so isUsingInternalStorage and isLibDataSaved read
        // their defaults, false, afterwards.
        prefs(ctx).edit().remove("internal_storage").remove("lib_data_saved").remove("copy_db_log").apply();
    }
}
