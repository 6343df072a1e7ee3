// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): banner size constant.
// Plain stand-in: no ads are served, so the size is only a token passed to AdView.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
