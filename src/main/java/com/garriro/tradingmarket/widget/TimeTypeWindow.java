package com.garriro.tradingmarket.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.garriro.tradingmarket.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择列表弹窗
 * Lists the given strings under (or above) an anchor, width as given, the selected one marked.
 * A tap calls OnItemClickListener with the item's position; the caller closes the popup.
 */
public class TimeTypeWindow extends BasePopup<TimeTypeWindow> {
    private static final int MAX_ROWS = 6;
    private final String[] mItems;
    private final String mSelected;
    private final int mWidth;
    private OnItemClickListener mOnItemClickListener;

    public TimeTypeWindow(Context context, String[] items, String selected, int width) {
        super(context);
        mItems = items == null ? new String[0] : items;
        mSelected = selected;
        mWidth = width;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public View onCreateView() {
        return createList(mContext, Arrays.asList(mItems), Arrays.asList(mItems).indexOf(mSelected), mWidth,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(parent, view, position, id);
                        }
                    }
                });
    }

    @Override
    public void setUiBeforShow() {
    }

    /**
     * The list view of the app's popups: one row per label, the row at selected marked, width in
     * px (0 or less = 120dp), at most MAX_ROWS rows high (the rest scroll).
     */
    public static View createList(Context context, List<String> labels, final int selected, int width,
                                  AdapterView.OnItemClickListener listener) {
        View root = LayoutInflater.from(context).inflate(R.layout.popup_ui_list, null);
        ListView list = (ListView) root.findViewById(R.id.lv_popup_list);
        float density = context.getResources().getDisplayMetrics().density;
        int rows = Math.max(1, Math.min(labels.size(), MAX_ROWS));
        ViewGroup.LayoutParams lp = list.getLayoutParams();
        lp.width = width > 0 ? width : (int) (120 * density);
        lp.height = (int) (rows * 40 * density) + rows - 1;
        list.setAdapter(new ArrayAdapter<String>(context, R.layout.popup_ui_list_item, R.id.tv_popup_item,
                new ArrayList<>(labels)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(position == selected ? 0xFF2F80ED : 0xFF333333);
                tv.setSelected(position == selected);
                return tv;
            }
        });
        if (selected >= 0) {
            list.setSelection(selected);
        }
        list.setOnItemClickListener(listener);
        return root;
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
