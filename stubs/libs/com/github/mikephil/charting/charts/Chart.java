/* Stand-in for MPAndroidChart's Chart: a plain View holding what the app sets; only the members it calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of all charts. It keeps the data, x axis, marker, highlights and listeners, and draws only
 * a border frame. A tap highlights the entry whose x is nearest to the tapped position (x values
 * spread evenly over the width) and reports it to the value-selected listener.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected IMarker mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    private boolean mTouchEnabled = true;
    private float mExtraRightOffset;
    private float mDownX;
    private float mDownY;
    protected final Paint mBorderPaint = new Paint();

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.LTGRAY);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Nothing is cached from the data, so there is nothing to recompute. */
    public void notifyDataSetChanged() {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setExtraRightOffset(float offsetDp) {
        mExtraRightOffset = offsetDp;
        mViewPortHandler.setOffsetRight(Utils.convertDpToPixel(offsetDp));
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    /** The highlighted values, or null when nothing is highlighted. */
    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Sets the highlights without telling the listener; null or empty clears them. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Highlights one value (null clears) without telling the listener. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Highlights one value (null clears); if asked, tells the listener about the entry at its x. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || mData == null ? null : mData.getEntryForHighlight(high);
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    /** The highlight for a touch at (x, y) pixels, or null when there is no entry there. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getEntryCount() == 0 || getWidth() == 0) {
            return null;
        }
        float min = mData.getXMin();
        float max = mData.getXMax();
        float xVal = Math.round(min + Math.max(0f, Math.min(1f, x / getWidth())) * (max - min));
        int index = mData.getDataSetIndexForX(xVal);
        if (index < 0) {
            return null;
        }
        Highlight probe = new Highlight(xVal, 0, index);
        return new Highlight(xVal, mData.getEntryForHighlight(probe).getY(), x, y, index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(ev, ChartTouchListener.ChartGesture.NONE);
                }
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(ev.getX() - mDownX) < slop && Math.abs(ev.getY() - mDownY) < slop;
                if (tap) {
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(ev);
                    }
                    highlightValue(getHighlightByTouchPoint(ev.getX(), ev.getY()), true);
                    performClick();
                }
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(ev, tap
                            ? ChartTouchListener.ChartGesture.SINGLE_TAP : ChartTouchListener.ChartGesture.DRAG);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(ev, ChartTouchListener.ChartGesture.NONE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0.5f, 0.5f, getWidth() - 0.5f, getHeight() - 0.5f, mBorderPaint);
    }
}
