/*
 * Draws mCount dots in a row, each in a 16dp cell with a 4dp radius: white for mCurrent and
 * translucent white for the rest. setIndicator changes the count, so it remeasures as well as
 * redraws, while setCurrIndicator only redraws.
 */
package com.garriro.tradingmarket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页指示器
 * A row of dots, one per page; the current one is filled.
 */
public class PageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Number of dots. */
    public void setIndicator(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    /** Index of the filled dot. */
    public void setCurrIndicator(int index) {
        mCurrent = index;
        invalidate();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 16dp per dot, with at least one cell even when there are zero dots, and 16dp of
        // height.
        int w = (int) (dp(16) * Math.max(mCount, 1));
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) dp(16), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = dp(16), r = dp(4);
        // Centres the row, with the first dot half a cell in from the row's left edge: 3 dots at
        // density 1 in a 100px view start at (100 - 48) / 2 + 8 = 34.
        float x = (getWidth() - step * mCount) / 2 + step / 2;
        for (int i = 0; i < mCount; i++, x += step) {
            // An index outside 0 to mCount - 1 leaves every dot unfilled.
            mPaint.setColor(i == mCurrent ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x, getHeight() / 2f, r, mPaint);
        }
    }
}
