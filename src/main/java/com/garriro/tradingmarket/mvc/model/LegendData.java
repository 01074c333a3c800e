/*
 * Describes one chart legend entry: a color resource id, a display name, a chart type code, and a
 * number kept as text. The chart type serves as its identity: equals, hashCode and compareTo all
 * look only at chartType. As a result, entries with the same type collapse into one in a HashSet
 * and sort as equals, whatever their color, name or number.
 */
package com.garriro.tradingmarket.mvc.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class LegendData implements Serializable, Comparable<LegendData> {
    private int colorId;
    private String chartTypeName;
    private int chartType;
    private String num;

    public LegendData(int colorId, String chartTypeName, int chartType, String num) {
        this.colorId = colorId;
        this.chartTypeName = chartTypeName;
        this.chartType = chartType;
        this.num = num;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getChartType() {
        return chartType;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getChartTypeName() {
        return chartTypeName;
    }

    public void setChartTypeName(String chartTypeName) {
        this.chartTypeName = chartTypeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LegendData that = (LegendData) o;

        // Two entries with chartType 2 are equal even when one has num "10" and the other "25".
        return chartType == that.chartType;
    }

    @Override
    public int hashCode() {
        // The hash is the chart type itself, which keeps it in line with equals.
        return chartType;
    }

    @Override
    public int compareTo(@NonNull LegendData legendData) {
        // Sorts in ascending order by chart type: 3 compared with 5 returns -2, so 3 comes first.
        // Equal types return 0, which matches equals.
        return this.chartType - legendData.getChartType();
    }
}
