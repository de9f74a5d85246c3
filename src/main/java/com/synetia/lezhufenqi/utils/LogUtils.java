/*
 * Wraps android.util.Log: debug lines print only when Constants.DEV_MODE is set, and error lines
 * always print.
 */
package com.synetia.lezhufenqi.utils;

import android.util.Log;

import com.synetia.lezhufenqi.Constants;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "lezhufenqi";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (Constants.DEV_MODE) {
            // A null message is printed as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
