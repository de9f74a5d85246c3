/*
 * Gives every RecyclerView item the same inset on all four sides, converting 4dp to pixels once.
 */
package com.synetia.lezhufenqi.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给 RecyclerView 的每一项四周留 4dp 的空白。
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int mMargin;

    public MarginDecoration(Context context) {
        // Rounds to the nearest pixel: at density 2.625, 4 * 2.625 + 0.5 = 11.0, cast to 11.
        mMargin = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adjacent items each add their own inset, so the gap between two items is twice mMargin.
        outRect.set(mMargin, mMargin, mMargin, mMargin);
    }
}
