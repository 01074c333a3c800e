package com.garriro.tradingmarket.mvc.account.ui;

import android.content.Context;

import com.garriro.tradingmarket.widget.TimeTypeWindow;

/**
 * 记录类型选择弹窗
 * Lists the record types, the selected one marked, 120dp wide; a tap reports its position.
 */
public class RecordWindow extends TimeTypeWindow {
    public RecordWindow(Context context, String[] items, String selected) {
        super(context, items, selected, 0);
    }
}
