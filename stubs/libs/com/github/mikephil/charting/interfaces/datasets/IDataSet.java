/* Stand-in for MPAndroidChart's IDataSet: only the members this app and the stand-in use. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A labelled series of entries.
 */
public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    float getYMin();

    float getYMax();

    boolean isHighlightEnabled();
}
