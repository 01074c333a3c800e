/*
 * Draws a flat filled bar whose width follows a clamped percentage, and measures itself three dp
 * tall unless the parent fixes the height.
 */
package com.garriro.tradingmarket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条
 * A thin bar filled to the page's load progress (0..100).
 */
public class WbLoadingProgresBar extends View {
    private final Paint mPaint = new Paint();
    private int mProgress;

    public WbLoadingProgresBar(Context context) {
        this(context, null);
    }

    public WbLoadingProgresBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF2F80ED);
    }

    /** Progress 0..100; the caller redraws with postInvalidate. */
    public void setPrgress(int progress) {
        // Clamping keeps the fill inside the view: 150 draws as 100, and -5 draws as 0.
        mProgress = Math.max(0, Math.min(100, progress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (3 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is that share of the current width: at 60 on a 400 px view the rect ends at 240
        // px.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
