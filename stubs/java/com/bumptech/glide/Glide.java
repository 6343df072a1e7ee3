// Stand-in for the Glide image loader (com.bumptech.glide): Glide.with(context) starts an image
// request; the loading itself is done by request.RequestBuilder.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.request.RequestManager;

public class Glide {

    private Glide() {
    }

    // Loads are not tied to the context's lifecycle, so the context is not kept.
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
