/* Stand-in for MPAndroidChart's ILineDataSet: a marker type for line series. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A series drawn as lines.
 */
public interface ILineDataSet extends IDataSet<Entry> {
}
