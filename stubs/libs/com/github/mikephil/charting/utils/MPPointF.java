/* Stand-in for MPAndroidChart's MPPointF: only the members this app and the stand-in use. */
package com.github.mikephil.charting.utils;

/**
 * A point with float coordinates.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
