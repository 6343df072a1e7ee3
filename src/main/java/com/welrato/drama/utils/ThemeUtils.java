package com.welrato.drama.utils;

import android.app.Activity;

import com.welrato.drama.R;

public class ThemeUtils {

    // The "Theme" preference ("Dark" unless set to "Light") picks the activity's theme.
    public static void onActivityCreateSetTheme(Activity activity) {
        if (SharedPreferenceHelper.getSharedPreferenceString(activity, "Theme", "Dark").equalsIgnoreCase("Light")) {
            activity.setTheme(R.style.AppThemeLight);
        } else {
            activity.setTheme(R.style.AppThemeDark);
        }
    }
}
