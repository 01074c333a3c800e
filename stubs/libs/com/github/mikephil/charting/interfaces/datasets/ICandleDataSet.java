/* Stand-in for MPAndroidChart's ICandleDataSet: a marker type for candle series. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.CandleEntry;

/**
 * A series drawn as candles.
 */
public interface ICandleDataSet extends IDataSet<CandleEntry> {
}
