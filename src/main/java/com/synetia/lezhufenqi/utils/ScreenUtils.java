/*
 * Reads the status bar height from the platform's own dimension resource.
 */
package com.synetia.lezhufenqi.utils;

import android.content.Context;

/**
 * 屏幕相关的尺寸
 */
public class ScreenUtils {
    /**
     * 系统 status_bar_height 的像素值，系统没有这个尺寸时返回 0。
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when no such resource exists, which the next line turns into
        // height 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
