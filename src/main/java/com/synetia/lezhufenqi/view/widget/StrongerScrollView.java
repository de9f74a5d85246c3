/*
 * A ScrollView that decides per gesture whether to take touches from its children. It sums the
 * absolute x and y movement since ACTION_DOWN. While horizontal travel exceeds vertical, or an
 * attached OnInterceptListener answers false, move events are left to the child; otherwise the
 * normal ScrollView interception rules apply.
 */
package com.synetia.lezhufenqi.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that leaves mostly horizontal drags to its children.
 */
public class StrongerScrollView extends ScrollView {

    private float xDistance, yDistance, xLast, yLast;

    private OnInterceptListener mOnInterceptListener;

    public StrongerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals reset at each new gesture so earlier drags do not bias the comparison.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                // ScrollView still receives the DOWN event so its own drag tracking starts from
                // this point.
                intercepted = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Distances are summed as path length, not net displacement: 10 px right then 10
                // px left gives xDistance 20.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Returning early skips the superclass for this move. Example: with totals x 30
                // and y 12, 30 > 12, so the child keeps the events.
                if (xDistance > yDistance || (mOnInterceptListener != null && !mOnInterceptListener.isIntercept())) {
                    return false;
                }
                intercepted = super.onInterceptTouchEvent(ev);
                break;
            default:
                intercepted = super.onInterceptTouchEvent(ev);
                break;
        }

        return intercepted;
    }

    public OnInterceptListener getOnInterceptListener() {
        return mOnInterceptListener;
    }

    public void setOnInterceptListener(OnInterceptListener mOnInterceptListener) {
        this.mOnInterceptListener = mOnInterceptListener;
    }

    public interface OnInterceptListener{
        /**
         * false stops the view from claiming moves; true leaves the decision to the distance check
         * and ScrollView.
         */
        boolean isIntercept();
    }

}
