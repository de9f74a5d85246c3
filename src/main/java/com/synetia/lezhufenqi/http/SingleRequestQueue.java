/*
 * Creates the Volley request queue on first use and returns the same queue after that.
 */
package com.synetia.lezhufenqi.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的Volley请求队列
 */
public class SingleRequestQueue {
    private static RequestQueue mQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (mQueue == null) {
            // Uses the application context, so the queue never holds on to whichever Activity
            // happened to call first.
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mQueue;
    }
}
