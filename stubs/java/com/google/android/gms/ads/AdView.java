// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the banner view. Plain
// stand-in with no network: an empty FrameLayout; loadAd() loads nothing and reports nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
