/*
 * Sizes a GridView to the full height of its rows so it can sit inside another scrolling view
 * without scrolling itself.
 */
package com.garriro.tradingmarket.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class ScrollUtils {
    /**
     * 重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的时候显示的冲突
     */
    public static void setListViewHeightBasedOnChildren(GridView listView, BaseAdapter adapter) {
        // A null adapter leaves the layout untouched.
        if (adapter == null)
            return;

        // 计算所有子view的宽高
        listView.measure(0, 0);
        int totalHeight = 0;
        int column = listView.getNumColumns();
        // Below API 16, getVerticalSpacing is not available, so the spacing falls back to 5 dp.
        int verticalSpacing = Build.VERSION.SDK_INT >= 16 ? listView.getVerticalSpacing() : MyUtils.dpToPx(5);
        // Steps by the column count so only the first item of each row is measured. Example: 7
        // items in 3 columns measure items 0, 3 and 6, giving three row heights, each plus the
        // spacing.
        for (int i = 0; i < adapter.getCount(); i += column) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight()+verticalSpacing;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
