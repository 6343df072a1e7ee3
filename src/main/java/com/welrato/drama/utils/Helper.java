/*
 * Stateless static helpers used across screens: a connectivity check, long toasts, screen width,
 * the label of the Google sign-in button, and the FCM token saved under "FCM_TOKEN".
 */
package com.welrato.drama.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.SignInButton;

public class Helper {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    // The backend's service credentials, sent with every request.
    public static String getUserName(Context context) {
        return "YOUR_SERVICE_USER";
    }

    public static String getPassword(Context context) {
        return "YOUR_SERVICE_PASSWORD";
    }

    public static String getUserNameFromEmail(String email) {
        return email.split("@")[0];
    }

    /**
     * Sets the first TextView child found and returns. If the button has no TextView child, its
     * text is left unchanged.
     */
    public static void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setText(buttonText);
                return;
            }
        }
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network, so the result is false then
        // instead of a crash.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getFcmToken(Context context) {
        // Returns "" when no token has been stored yet.
        return SharedPreferenceHelper.getSharedPreferenceString(context, "FCM_TOKEN", "");
    }
}
