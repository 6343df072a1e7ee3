/*
 * Every read and write goes to one private preference file, so values one screen stores (USER_ID,
 * LOGIN_TYPE, FCM_TOKEN, Theme) are seen by all screens.
 */
package com.welrato.drama.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {

    private static final String PREF_FILE = "drama_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        // apply() updates memory at once and writes the file in the background, so a following get
        // already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getSharedPreferenceString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getSharedPreferenceInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    /**
     * Removes every key in the file, including login data and the Theme choice, which then falls
     * back to Dark.
     */
    public static void ClearSharedPreference(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
