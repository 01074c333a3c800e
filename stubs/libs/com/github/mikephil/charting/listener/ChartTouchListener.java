/* Stand-in for MPAndroidChart's ChartTouchListener: only its ChartGesture enum, which this app uses. */
package com.github.mikephil.charting.listener;

/**
 * Holder of the gesture kinds reported to OnChartGestureListener.
 */
public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
