// Stand-in for the Unity Ads SDK (com.unity3d.ads). Plain stand-in with no network:
// initialize() only records that it was called; no ad ever becomes ready, so isReady() is false
// and show() shows nothing. The nested enums are only named by IUnityAdsListener.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

    private static boolean initialized;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }

    public enum FinishState {
    }

    public enum UnityAdsError {
    }
}
