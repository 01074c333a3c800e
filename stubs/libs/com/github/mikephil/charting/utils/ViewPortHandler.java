/* Stand-in for MPAndroidChart's ViewPortHandler: only the members this app and the stand-in use. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Holds a chart's zoom/scroll matrix and its right content offset (the extra right offset in
 * pixels; no axis labels are measured).
 */
public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();
    private float mOffsetRight;

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Takes over the given matrix and redraws the chart if asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public float offsetRight() {
        return mOffsetRight;
    }

    public void setOffsetRight(float px) {
        mOffsetRight = px;
    }
}
