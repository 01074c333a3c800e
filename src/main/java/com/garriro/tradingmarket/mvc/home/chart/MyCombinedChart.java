package com.garriro.tradingmarket.mvc.home.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.garriro.tradingmarket.mvc.model.CandleStickData;
import com.garriro.tradingmarket.mvc.model.LineStickData;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Combined chart that, while a value is highlighted, shows its price on a marker at the right
 * edge and its time on a marker at the bottom. Entry x is the index into the candle or
 * time-share list given to setMarker; candle times are milliseconds, time-share times seconds.
 */
public class MyCombinedChart extends CombinedChart {
    private MyRightMarkerView mRightMarker;
    private MyBottomMarkerView mBottomMarker;
    private List<CandleStickData.StickDealListBean> mStickList;
    private List<LineStickData> mLineList;

    public MyCombinedChart(Context context) {
        super(context);
    }

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the markers and the list the highlight text comes from: candles, or (candles null)
     * time-share points.
     */
    public void setMarker(MyRightMarkerView markerRight, MyBottomMarkerView markerBottom,
                          List<CandleStickData.StickDealListBean> stickList, List<LineStickData> lineList) {
        mRightMarker = markerRight;
        mBottomMarker = markerBottom;
        mStickList = stickList;
        mLineList = lineList;
        refreshMarkers();
    }

    @Override
    public void highlightValues(Highlight[] highs) {
        super.highlightValues(highs);
        refreshMarkers();
    }

    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        super.highlightValue(high, callListener);
        refreshMarkers();
    }

    /** Fills both markers from the first highlight; false when nothing is highlighted. */
    private boolean refreshMarkers() {
        if (mRightMarker == null || mBottomMarker == null || !valuesToHighlight()) {
            return false;
        }
        Highlight h = mIndicesToHighlight[0];
        int index = (int) h.getX();
        if (mStickList != null && index >= 0 && index < mStickList.size()) {
            mRightMarker.setData(mStickList.get(index).getClosePrice());
            mBottomMarker.setData(mStickList.get(index).getTime());
        } else if (mLineList != null && index >= 0 && index < mLineList.size()) {
            mRightMarker.setData(mLineList.get(index).getPrice());
            mBottomMarker.setData(mLineList.get(index).getTime() * 1000L);
        } else {
            return false;
        }
        Entry e = mData == null ? null : mData.getEntryForHighlight(h);
        mRightMarker.refreshContent(e, h);
        mBottomMarker.refreshContent(e, h);
        return true;
    }

    public MyRightMarkerView getRightMarker() {
        return mRightMarker;
    }

    public MyBottomMarkerView getBottomMarker() {
        return mBottomMarker;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!refreshMarkers() || mData == null) {
            return;
        }
        // Place the markers by mapping the value range evenly onto the view.
        Highlight h = mIndicesToHighlight[0];
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        float xPx = h.getXPx() != 0 || xMax == xMin ? h.getXPx() : (h.getX() - xMin) / (xMax - xMin) * getWidth();
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        float price;
        try {
            price = Float.parseFloat(mRightMarker.getText().toString());
        } catch (NumberFormatException e) {
            price = yMin;
        }
        float yPx = yMax == yMin ? getHeight() / 2f : getHeight() - (price - yMin) / (yMax - yMin) * getHeight();
        float right = getWidth() - mRightMarker.getWidth();
        float top = Math.max(0, Math.min(getHeight() - mRightMarker.getHeight(), yPx - mRightMarker.getHeight() / 2f));
        mRightMarker.draw(canvas, right, top);
        float left = Math.max(0, Math.min(getWidth() - mBottomMarker.getWidth(), xPx - mBottomMarker.getWidth() / 2f));
        mBottomMarker.draw(canvas, left, getHeight() - mBottomMarker.getHeight());
    }
}
