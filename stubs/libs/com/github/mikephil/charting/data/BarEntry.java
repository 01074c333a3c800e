/* Stand-in for MPAndroidChart's BarEntry: only the members this app calls. */
package com.github.mikephil.charting.data;

/**
 * A bar: x, height y and a tag (the app passes "up", "down" or "default").
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
