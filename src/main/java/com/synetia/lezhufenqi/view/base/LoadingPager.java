/*
 * A FrameLayout that defines three load outcomes: error, empty and succeeded.
 */
package com.synetia.lezhufenqi.view.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 按加载结果显示内容的页面
 */
public class LoadingPager extends FrameLayout {

    /** 数据加载的结果 */
    public enum LoadedResult {
        ERROR, EMPTY, SUCCEED
    }

    public LoadingPager(Context context) {
        super(context);
    }
}
