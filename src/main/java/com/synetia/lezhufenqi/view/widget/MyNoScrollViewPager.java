/*
 * Never intercepts and never consumes touch events, so swipes do not turn pages and only
 * setCurrentItem changes them.
 */
package com.synetia.lezhufenqi.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages change only through setCurrentItem, not by swiping.
 */
public class MyNoScrollViewPager extends ViewPager {

    public MyNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the child pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming a touch lets it go back up to the parent views.
        return false;
    }
}
