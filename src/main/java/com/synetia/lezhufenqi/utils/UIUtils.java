package com.synetia.lezhufenqi.utils;

import android.os.Handler;
import android.os.Looper;

import com.synetia.lezhufenqi.BaseApplication;

/**
 * 界面工具
 */
public class UIUtils {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows a toast from any thread; callers include Volley's network thread.
     */
    public static void showToastSafe(final String msg) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.openToast(BaseApplication.getApplication(), msg);
            }
        });
    }
}
