package com.garriro.tradingmarket.mvc.home.chart;

import android.content.Context;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.utils.DateUtils;
import com.github.mikephil.charting.components.MarkerView;

/**
 * Time label drawn under the chart at the highlighted x.
 */
public class MyBottomMarkerView extends MarkerView {
    private TextView mTvTime;

    public MyBottomMarkerView(Context context) {
        super(context, R.layout.view_marker_bottom);
        mTvTime = (TextView) findViewById(R.id.tv_marker_time);
    }

    /** @param millis the highlighted point's time in milliseconds */
    public void setData(long millis) {
        mTvTime.setText(DateUtils.formatByStyle(millis, "yyyy-MM-dd HH:mm"));
    }

    public CharSequence getText() {
        return mTvTime.getText();
    }
}
