/*
 * Converts pixel values to dp using the display density.
 */
package com.synetia.lezhufenqi.utils;

import android.content.Context;

/**
 * 像素与 dp 的换算
 */
public class DensityUtils {
    /**
     * px 换成 dp，四舍五入。
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds: 50px at density 3.0 gives 17.
        return (int) (pxValue / scale + 0.5f);
    }
}
