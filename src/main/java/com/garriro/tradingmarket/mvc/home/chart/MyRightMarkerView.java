/*
 * Holds one price TextView from the marker layout. setData formats a double into it, and getText
 * hands that text back. MyCombinedChart parses this text with Float.parseFloat to place the marker
 * vertically.
 */
package com.garriro.tradingmarket.mvc.home.chart;

import android.content.Context;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.utils.StringUtils;
import com.github.mikephil.charting.components.MarkerView;

/**
 * Price label drawn against the right axis at the highlighted value.
 */
public class MyRightMarkerView extends MarkerView {
    private TextView mTvPrice;

    public MyRightMarkerView(Context context) {
        super(context, R.layout.view_marker_right);
        mTvPrice = (TextView) findViewById(R.id.tv_marker_price);
    }

    /**
     * The formatted text must stay parseable as a float, or MyCombinedChart falls back to the
     * lowest y value.
     */
    public void setData(double price) {
        mTvPrice.setText(StringUtils.formatNumber(price));
    }

    public CharSequence getText() {
        return mTvPrice.getText();
    }
}
