/*
 * Keeps a group of charts panned and zoomed in step with one source chart. Every gesture callback
 * does the same thing: it copies the source chart's touch matrix into the touch matrix of each
 * visible destination chart and refreshes that chart. The source chart and destination array come
 * from the constructor, and the source matrix is read fresh on each call, so nothing is carried
 * between gestures.
 */
package com.garriro.tradingmarket.mvc.home.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CoupleChartGestureListener implements OnChartGestureListener {

    private static final String TAG = "CoupleChartGestureListener";
    private Chart srcChart;
    private Chart[] dstCharts;

    public CoupleChartGestureListener(Chart srcCh, Chart[] dstCh) {
        srcChart = srcCh;
        dstCharts = dstCh;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncCharts();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncCharts();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        syncCharts();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    /**
     * All nine matrix values are copied (scale, skew, translation and perspective), so each
     * destination ends with the source's full transform, not just its offset.
     */
    public void syncCharts() {
        Matrix srcMatrix;
        float[] srcVals = new float[9];
        float[] dstVals = new float[9];
        srcMatrix = srcChart.getViewPortHandler().getMatrixTouch();
        srcMatrix.getValues(srcVals);
        try {
            // Index 5 is Matrix.MTRANS_Y. When the source's vertical translation is NaN, nothing
            // is copied, so no destination receives that transform.
            if (String.valueOf(srcVals[5]).equals("NaN")) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        for (Chart dstChart : dstCharts) {
            // Hidden or gone charts are skipped. They get the current transform on the next
            // gesture that fires while they are visible.
            if (dstChart.getVisibility() != View.VISIBLE) {
                continue;
            }
            Matrix dstMatrix;
            ViewPortHandler dstViewPortHandler = dstChart.getViewPortHandler();
            dstMatrix = dstViewPortHandler.getMatrixTouch();
            // dstVals is reused across destinations, but it is refilled here and every slot is
            // then overwritten, so no value from an earlier chart carries over.
            dstMatrix.getValues(dstVals);

            dstVals[Matrix.MSCALE_X] = srcVals[Matrix.MSCALE_X];
            dstVals[Matrix.MSCALE_Y] = srcVals[Matrix.MSCALE_Y];
            dstVals[Matrix.MSKEW_X] = srcVals[Matrix.MSKEW_X];
            dstVals[Matrix.MSKEW_Y] = srcVals[Matrix.MSKEW_Y];
            dstVals[Matrix.MTRANS_X] = srcVals[Matrix.MTRANS_X];
            dstVals[Matrix.MTRANS_Y] = srcVals[Matrix.MTRANS_Y];
            dstVals[Matrix.MPERSP_0] = srcVals[Matrix.MPERSP_0];
            dstVals[Matrix.MPERSP_1] = srcVals[Matrix.MPERSP_1];
            dstVals[Matrix.MPERSP_2] = srcVals[Matrix.MPERSP_2];
            dstMatrix.setValues(dstVals);

            // Passing true makes the view port handler apply the matrix and invalidate the chart,
            // so it redraws with the new transform.
            dstViewPortHandler.refresh(dstMatrix, dstChart, true);
        }
    }
}
