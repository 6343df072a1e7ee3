/*
 * One instance per process holds one Volley RequestQueue. getInstance creates it on its first
 * call, and addToRequestQueue tags each request before queuing it.
 */
package com.welrato.drama.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppSingleton {
    private static AppSingleton mAppSingletonInstance;
    private RequestQueue mRequestQueue;
    private Context mContext;

    private AppSingleton(Context context) {
        // The application context outlives any activity passed in, so the queue does not keep that
        // activity alive.
        mContext = context.getApplicationContext();
        mRequestQueue = getRequestQueue();
    }

    /**
     * synchronized so that two threads making the first call at once cannot create two instances
     * and two queues.
     */
    public static synchronized AppSingleton getInstance(Context context) {
        if (mAppSingletonInstance == null) {
            mAppSingletonInstance = new AppSingleton(context);
        }
        return mAppSingletonInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
