package com.garriro.tradingmarket.widget;

import android.content.Context;

import com.garriro.tradingmarket.R;

import java.util.List;

/**
 * 深度档数选择弹窗
 * Lists the depth counts ("10档"), the selected count marked; a tap reports its position.
 */
public class LevelCountWindow extends TimeTypeWindow {
    public LevelCountWindow(Context context, List<Integer> counts, int selected, int width) {
        super(context, width);
        if (counts == null) return;
        for (Integer count : counts) {
            mLabels.add(context.getString(R.string.ui_level_count, count));
        }
        mSelected = counts.indexOf(selected);
    }
}
