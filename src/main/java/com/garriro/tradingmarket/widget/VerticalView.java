package com.garriro.tradingmarket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * K线十字线竖线
 * Draws a vertical line across its height at the x given by setCenterPoint.
 */
public class VerticalView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX;

    public VerticalView(Context context) {
        this(context, null);
    }

    public VerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF8A94A6);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** x in pixels of this view (the chart highlight's getXPx()). */
    public void setCenterPoint(float x) {
        mCenterX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(mCenterX, 0, mCenterX, getHeight(), mPaint);
    }
}
