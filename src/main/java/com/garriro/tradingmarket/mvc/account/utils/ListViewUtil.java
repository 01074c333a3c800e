package com.garriro.tradingmarket.mvc.account.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garriro.tradingmarket.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * ListView 无数据提示工具类
 */
public class ListViewUtil {

    /** The no-data header added to each list, so it is added only once. */
    private static final Map<ListView, WeakReference<FrameLayout>> sHolders = new WeakHashMap<>();

    /**
     * Shows the nodata_view layout inside the list while it has no rows (headers and footers not
     * counted) and hides it otherwise. Call it after the adapter has been refreshed. The view is a
     * list header, so it scrolls and refreshes with the list (e.g. inside a SwipeRefreshLayout).
     */
    public static void setNoDataView(Context context, ListView listView) {
        if (listView == null) {
            return;
        }
        boolean empty = listView.getCount() - listView.getHeaderViewsCount()
                - listView.getFooterViewsCount() <= 0;
        WeakReference<FrameLayout> ref = sHolders.get(listView);
        FrameLayout holder = ref == null ? null : ref.get();
        if (holder == null) {
            if (!empty) {
                return;
            }
            holder = new FrameLayout(context);
            LayoutInflater.from(context).inflate(R.layout.nodata_view, holder, true);
            holder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            listView.addHeaderView(holder, null, false);
            sHolders.put(listView, new WeakReference<>(holder));
        }
        // The holder wraps its content, so a gone content leaves a header of no height.
        View content = holder.getChildAt(0);
        if (content != null) {
            content.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
