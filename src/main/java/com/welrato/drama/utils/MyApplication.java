package com.welrato.drama.utils;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.welrato.drama.models.banners.AppAds;
import com.welrato.drama.models.banners.AppInfo;

public class MyApplication extends Application {

    // Ad settings and app info from the server's "banners" answer; empty until it arrives.
    public static AppAds appAds = new AppAds();
    public static AppInfo appInfo = new AppInfo();
    // Taps since the last interstitial ad.
    public static int countClick;
    public static boolean IsLogedIn;
    // True when the user logged in with email and password (login type 1).
    public static boolean serverLogin;
    public static boolean IsDisclaimerShown;

    @Override
    public void onCreate() {
        super.onCreate();
        Init(this);
    }

    // Prepares the libraries a screen needs before it is shown: the Facebook SDK (its LoginButton
    // only inflates after the SDK is initialised).
    public static void Init(Context context) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }
    }
}
