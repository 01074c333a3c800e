package com.garriro.tradingmarket.mvc.home.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.garriro.tradingmarket.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Shared look of the market charts: axes, lines, volume bars and candles. Rising is green and
 * falling red; every series hangs on the right axis and draws no value labels.
 */
public class ChartManager {

    private static int color(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** X axis at the bottom with light grid lines; the chart can be dragged and zoomed. */
    public static void initXAxisStyle(Context context, CombinedChart chart) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(color(context, R.color.list_item_bg));
        xAxis.setTextSize(10f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(color(context, R.color.common_listview_line_new));
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(color(context, R.color.common_listview_line_new));
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawBorders(true);
        chart.setBorderColor(color(context, R.color.common_listview_line_new));
    }

    /** Prices on the right axis (labels inside the chart); the left axis is off. */
    public static void initAxisRightStyle(Context context, CombinedChart chart) {
        YAxis axisRight = chart.getAxisRight();
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.setTextColor(color(context, R.color.list_item_bg));
        axisRight.setTextSize(10f);
        axisRight.setLabelCount(4, false);
        axisRight.setDrawGridLines(true);
        axisRight.setGridColor(color(context, R.color.common_listview_line_new));
        axisRight.setDrawAxisLine(false);
        chart.getAxisLeft().setEnabled(false);
    }

    /**
     * @param colorRes  line colour resource
     * @param mainLine  the time-share price line (drawn thicker) rather than an average/indicator
     * @param highlight whether touching the line highlights its values (with cross-hair lines)
     */
    public static void initLineDataSetStyle(Context context, LineDataSet dataSet, int colorRes,
                                            boolean mainLine, boolean highlight) {
        dataSet.setColor(color(context, colorRes));
        dataSet.setLineWidth(mainLine ? 1.5f : 1f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(highlight);
        dataSet.setDrawHighlightIndicators(highlight);
        dataSet.setHighLightColor(color(context, R.color.common_textcolor_33black));
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
    }

    /**
     * Bars coloured one by one from their data: "up" green, "down" red, "default" grey; bars
     * without data take the colour named by defaultType.
     */
    public static void initBarDataSetStyle(Context context, BarDataSet dataSet, String defaultType) {
        List<BarEntry> values = dataSet.getValues();
        int[] colors = new int[Math.max(1, values.size())];
        colors[0] = barColor(context, defaultType);
        for (int i = 0; i < values.size(); i++) {
            Object data = values.get(i).getData();
            colors[i] = barColor(context, data instanceof String ? (String) data : defaultType);
        }
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(color(context, R.color.common_textcolor_33black));
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
    }

    private static int barColor(Context context, String type) {
        if ("up".equals(type)) {
            return color(context, R.color.textcolor_green);
        } else if ("down".equals(type)) {
            return color(context, R.color.textcolor_red);
        }
        return Color.GRAY;
    }

    /** Filled candles, green when closing higher, red when lower; shadows in the candle's colour. */
    public static void initCandleDataSetStyle(Context context, CandleDataSet dataSet) {
        dataSet.setIncreasingColor(color(context, R.color.textcolor_green));
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        dataSet.setDecreasingColor(color(context, R.color.textcolor_red));
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setNeutralColor(Color.GRAY);
        dataSet.setShadowColorSameAsCandle(true);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(color(context, R.color.common_textcolor_33black));
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
    }
}
