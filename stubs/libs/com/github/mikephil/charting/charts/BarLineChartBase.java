/* Stand-in for MPAndroidChart's BarLineChartBase: only the members this app calls, plus a few switches. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A chart with x/y axes. The visible range, scroll target and switches are only kept.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private float mVisibleXMin;
    private float mVisibleXMax;
    private float mMoveToX;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Only stored here; MPAndroidChart sets the viewport's zoom limits from these values.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXMin = minXRange;
        mVisibleXMax = maxXRange;
    }

    public float getVisibleXRangeMinimum() {
        return mVisibleXMin;
    }

    public float getVisibleXRangeMaximum() {
        return mVisibleXMax;
    }

    /** Remembers the x value the view should start at; nothing scrolls. */
    public void moveViewToX(float xValue) {
        mMoveToX = xValue;
        invalidate();
    }

    public float getMoveToX() {
        return mMoveToX;
    }

    /**
     * Only stored; in MPAndroidChart, false stops drag panning.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Fades the frame that Chart always draws, so borders show by default, unlike MPAndroidChart,
     * where they stay off until enabled.
     */
    public void setDrawBorders(boolean enabled) {
        mBorderPaint.setAlpha(enabled ? 255 : 0);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }
}
