/*
 * Chooses and stores the app's language from the device language, using the LanguageCodes string
 * array, whose items hold a name, a comma and a code. applyDefaultLanguage acts only when the
 * device is not English and no code has been saved yet. It then looks the device code up in that
 * array and saves it, and syncLanguageSetting saves the matching display name. isVietnamese reads
 * the device language directly and ignores saved preferences.
 */
package com.elvetra.libs.common;

import android.content.Context;

import com.elvetra.libs.R;
import com.elvetra.libs.settings.AppPrefs;

public class LanguageHelper
{
    public static boolean isVietnamese()
    {
        String lang = AppUtils.getDeviceLanguage();
        return lang != null && lang.equals("vi");
    }

    public static void applyDefaultLanguage(Context ctx)
    {
        String deviceLanguage = AppUtils.getDeviceLanguage();
        // Devices set to English keep whatever is stored, and nothing is written.
        if(deviceLanguage.equals("en"))
            return;

        String langPref = AppPrefs.getLanguageCode(ctx);
        // An empty saved code means no choice has been stored; a saved code is never overwritten
        // here.
        if(langPref.equals(""))
        {
            String langSync = findLanguageCode(ctx, deviceLanguage);
            // If the device code matches no item, findLanguageCode returns an empty string and
            // nothing is saved.
            if(!langSync.equals(""))
            {
                AppPrefs.setLanguageCode(ctx, langSync);
                syncLanguageSetting(ctx);
            }
        }
    }

    /**
     * Stores as the language name the text before the comma of the first item whose code after the
     * comma equals the saved code; with no match the name is left unchanged. Each item scanned
     * must contain a comma, or item[1] throws.
     */
    public static void syncLanguageSetting(Context ctx)
    {
        String displayCode = AppPrefs.getLanguageCode(ctx);
        String[] items = ctx.getResources().getStringArray(R.array.LanguageCodes);

        String[] item;
        for(int i = 0; i < items.length; i++)
        {
            item = items[i].split(",");

            if(item[1].trim().equals(displayCode))
            {
                AppPrefs.setLanguageName(ctx, item[0].trim());
                break;
            }
        }
    }

    /**
     * Returns the device code itself when some item carries it as its code, else an empty string;
     * items without a comma count as having an empty code.
     */
    private static String findLanguageCode(Context ctx, String displayCode)
    {
        displayCode = displayCode.trim();
        String[] items = ctx.getResources().getStringArray(R.array.LanguageCodes);
        String[] displayCodes = new String[items.length];

        for(int i = 0; i < items.length; i++)
        {
            String[] parts = items[i].split(",");
            if(parts.length <= 1)
            {
                displayCodes[i] = "";
            }
            else
            {
                displayCodes[i] = parts[1].trim();
            }

            if(displayCode.equals(displayCodes[i]))
            {
                return displayCodes[i];
            }
        }

        return "";
    }
}
