/* Stand-in for MPAndroidChart's ChartData: only the members this app and the stand-in use. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data sets of one chart, with their combined value range.
 */
public class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Largest y over all non-empty sets (candles count their high), 0 when there is none. */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0 : max;
    }

    /** Smallest y over all non-empty sets (candles count their low), 0 when there is none. */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    /** Smallest x over all entries, 0 when there is none. */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
            }
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    /** Largest x over all entries, 0 when there is none. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        return max == -Float.MAX_VALUE ? 0 : max;
    }

    /**
     * The entry at the highlight's x: looked up in the highlight's data set first, then in every
     * set (highlights are passed between charts with different sets). Null if no entry has that x.
     */
    public Entry getEntryForHighlight(Highlight h) {
        Entry e = entryForX(getDataSetByIndex(h.getDataSetIndex()), h.getX());
        for (int i = 0; e == null && i < mDataSets.size(); i++) {
            e = entryForX(mDataSets.get(i), h.getX());
        }
        return e;
    }

    /** Index of the first set with an entry at x, or -1. */
    public int getDataSetIndexForX(float x) {
        for (int i = 0; i < mDataSets.size(); i++) {
            if (entryForX(mDataSets.get(i), x) != null) {
                return i;
            }
        }
        return -1;
    }

    private static Entry entryForX(IDataSet<? extends Entry> set, float x) {
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == x) {
                return e;
            }
        }
        return null;
    }
}
