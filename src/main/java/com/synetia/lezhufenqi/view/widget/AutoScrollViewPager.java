/*
 * Moves the pager one page forward every three seconds on the main thread once startAutoScroll has
 * been called. One Runnable reposts itself through a main-looper Handler, and touch, attach and
 * detach events cancel or reschedule it. Each reschedule removes any pending copy first, so at
 * most one is queued. At the last page it stays or jumps back to page 0, depending on the border
 * mode.
 */
package com.synetia.lezhufenqi.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 之后，挂在窗口上时每隔几秒翻到下一页，
 * 手指按住时暂停，离开窗口时停止。
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * 有限 Adapter 翻到最后一页时停住。
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /**
     * 有限 Adapter 翻到最后一页时回到第一页。调用方传的是 2。
     */
    public static final int SLIDE_BORDER_MODE_CYCLE = 2;

    /**
     * Milliseconds between page turns, also waited after a touch ends or the view is reattached.
     */
    private static final long INTERVAL = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSlideBorderMode = SLIDE_BORDER_MODE_NONE;
    /**
     * Set by startAutoScroll and not cleared in this class; it gates the touch and attach
     * rescheduling.
     */
    private boolean mAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or a single page nothing moves, but the task still reposts itself
            // below.
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next < adapter.getCount()) {
                    setCurrentItem(next, true);
                } else if (mSlideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                    setCurrentItem(0, false);
                }
            }
            // Reposting happens even when nothing moved, so the loop runs until removeCallbacks
            // stops it.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideBorderMode(int slideBorderMode) {
        mSlideBorderMode = slideBorderMode;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing first keeps repeated calls from queueing a second copy that would turn pages
        // twice as often.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAutoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Holding a finger down pauses the loop; lifting or cancelling restarts a full
                // interval.
                mHandler.removeCallbacks(mScrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mScrollTask);
                mHandler.postDelayed(mScrollTask, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 列表里的行滑出去再回来时会重新挂上，接着轮播。
        if (mAutoScroll) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while detached; mAutoScroll stays true, so onAttachedToWindow can restart
        // it.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
