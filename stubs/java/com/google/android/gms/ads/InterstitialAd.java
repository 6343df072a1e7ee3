// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a full-screen ad. Plain
// stand-in with no network and nothing drawn: loadAd() makes it loaded and reports onAdLoaded on
// the main thread; show() uses it up and reports onAdOpened and, as nothing stays on screen,
// onAdClosed. This lets the app's count-then-show logic run.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }
}
