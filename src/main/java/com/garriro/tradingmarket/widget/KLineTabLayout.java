/*
 * Horizontal bar of five equal-width tabs built in code. A tap goes through select, which records
 * the index in mSelected, recolours every tab text and invalidates. dispatchDraw then paints a 2dp
 * underline under the selected child. The caller may replace the minute tab's text, for example
 * with the chosen interval.
 */
package com.garriro.tradingmarket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garriro.tradingmarket.R;

/**
 * K线周期选择栏
 * Five tabs: 0 time-share line, 1 day, 2 week, 3 month, 4 minutes. The minute tab (an anchor for the
 * interval popup) shows getMinuteText() with a down arrow. A tap selects a tab, underlines it and
 * calls onTabSelect; the line to month tabs report only a change, the minute tab every tap.
 */
public class KLineTabLayout extends LinearLayout {
    /**
     * Index of the minute tab in mTabs and in the child list alike; the two line up because each
     * loop pass adds exactly one child.
     */
    private static final int MINUTE = 4;
    private final Paint mIndicatorPaint = new Paint();
    /**
     * Holds the text views, not the children. For the minute tab the child is the wrapping layout,
     * so colours are set here while clicks and underline bounds use the child.
     */
    private final TextView[] mTabs = new TextView[5];
    private LinearLayout mMinuteLayout;
    private int mSelected;
    private OnTabSelectListener mListener;

    public KLineTabLayout(Context context) {
        this(context, null);
    }

    public KLineTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(0xFF2F80ED);
        int[] titles = {R.string.ui_kline_line, R.string.ui_kline_day, R.string.ui_kline_week,
                R.string.ui_kline_month, R.string.home_market_minute};
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTabs[i] = tv;
            View tab = tv;
            // The text and the arrow are wrapped so the pair forms one clickable child and one
            // popup anchor.
            if (i == MINUTE) {
                TextView arrow = new TextView(context);
                arrow.setText("\u25BE");
                arrow.setTextColor(0xFF8A94A6);
                mMinuteLayout = new LinearLayout(context);
                mMinuteLayout.setGravity(Gravity.CENTER);
                mMinuteLayout.addView(tv);
                mMinuteLayout.addView(arrow);
                tab = mMinuteLayout;
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void select(int position) {
        // Compared before the assignment: tapping day twice gives changed true, then false, so the
        // second tap is silent, while a repeat tap on the minute tab still reaches the listener.
        boolean changed = position != mSelected;
        mSelected = position;
        updateTabs();
        if (mListener != null && (changed || position == MINUTE)) {
            mListener.onTabSelect(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == mSelected ? 0xFF2F80ED : 0xFF8A94A6);
        }
        invalidate();
    }

    /** The minute tab, to anchor the interval popup. */
    public View getMinuteLayout() {
        return mMinuteLayout;
    }

    public String getMinuteText() {
        return mTabs[MINUTE].getText().toString();
    }

    public void setMinuteText(String text) {
        mTabs[MINUTE].setText(text);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The child index equals the tab index, so mSelected picks the tapped view. The underline
        // is drawn after the children so it lies on top of them.
        View tab = getChildAt(mSelected);
        if (tab != null) {
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }
}
