// Stand-in for the Glide image loader (com.bumptech.glide): an image request. into() shows a
// resource id at once; a URL shows the placeholder, is downloaded and decoded (BitmapFactory) on a
// background thread and the bitmap is set on the main thread; on failure the error drawable (or
// else the placeholder) is shown. A view that has been given a newer request since ignores the
// older result (recycled list rows).
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestBuilder {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "glide");
            thread.setDaemon(true);
            return thread;
        }
    });

    // Latest request per view; read and written on the main thread only.
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    private final String url;
    private final Integer resourceId;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(String url, Integer resourceId) {
        this.url = url;
        this.resourceId = resourceId;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    // The image is fetched once at full size; there is no smaller first pass to show.
    public RequestBuilder thumbnail(float sizeMultiplier) {
        return this;
    }

    public void into(final ImageView view) {
        CURRENT.put(view, this);
        if (resourceId != null) {
            view.setImageResource(resourceId);
            return;
        }
        final int placeholderId = options.placeholderId;
        final int errorId = options.errorId;
        final int width = options.overrideWidth;
        final int height = options.overrideHeight;
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        if (url == null || url.isEmpty()) {
            showError(view, errorId, placeholderId);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    bitmap = null;
                }
                if (bitmap != null && width > 0 && height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (CURRENT.get(view) != RequestBuilder.this) {
                            return;
                        }
                        CURRENT.remove(view);
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else {
                            showError(view, errorId, placeholderId);
                        }
                    }
                });
            }
        });
    }

    private static void showError(ImageView view, int errorId, int placeholderId) {
        if (errorId != 0) {
            view.setImageResource(errorId);
        } else if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
    }
}
