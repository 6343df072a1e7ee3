// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad request, made with
// new AdRequest.Builder().build(). Plain stand-in: it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
