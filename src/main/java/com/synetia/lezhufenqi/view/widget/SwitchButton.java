/*
 * Draws a pill-shaped switch from its own size and one boolean; toggleSwitch sets the state and
 * asks for a redraw, and the view has no touch handling of its own.
 */
package com.synetia.lezhufenqi.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：打开时红色滑块在右，关闭时灰色滑块在左；点击由所在的行处理
 */
public class SwitchButton extends View {
    /**
     * Reused across draws; its colour is set again before each shape.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mOpened;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void toggleSwitch(boolean opened) {
        mOpened = opened;
        // Requests a redraw so onDraw shows the new state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mPaint.setColor(mOpened ? Color.parseColor("#E53935") : Color.parseColor("#BDBDBD"));
        // A corner radius of h/2 makes both ends semicircles whatever the width.
        canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob's centre sits h/2 from the right or left end, with a radius 3px under half the
        // height; for a 60x30 view that is x 45 or 15, radius 12.
        canvas.drawCircle(mOpened ? w - h / 2 : h / 2, h / 2, h / 2 - 3, mPaint);
    }
}
