/* Stand-in for MPAndroidChart's DefaultAxisValueFormatter: only the members this app calls. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/**
 * Labels with grouping and a fixed number of decimals, e.g. 1234.5 with 2 digits gives "1,234.50".
 */
public class DefaultAxisValueFormatter implements IAxisValueFormatter {
    private final DecimalFormat mFormat;

    public DefaultAxisValueFormatter(int digits) {
        StringBuilder pattern = new StringBuilder("#,##0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        mFormat = new DecimalFormat(pattern.toString());
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
