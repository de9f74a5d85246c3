/*
 * Fits a pull-to-refresh frame with a red Material spinner header that spans the full width.
 */
package com.synetia.lezhufenqi.utils;

import android.graphics.Color;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * 公共工具
 */
public class CommonUtils {

    /**
     * 给下拉刷新控件装上Material风格的头部
     */
    public static void setMaterialHeader(PtrFrameLayout frame) {
        MaterialHeader header = new MaterialHeader(frame.getContext());
        header.setColorSchemeColors(new int[]{Color.parseColor("#E53935")});
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is in raw pixels, so it looks smaller on denser screens.
        header.setPadding(0, 30, 0, 20);
        // The header must know its frame and be registered as a UI handler to follow the pull
        // progress.
        header.setPtrFrameLayout(frame);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
    }
}
