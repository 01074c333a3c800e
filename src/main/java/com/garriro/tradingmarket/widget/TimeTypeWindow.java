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
 * RecordWindow, CoinSelectWindow and LevelCountWindow are this list with their own labels.
 */
public class TimeTypeWindow extends BasePopup<TimeTypeWindow> {
    private static final int MAX_ROWS = 6;
    /** The rows in order; the row at mSelected (-1 = none) is marked. Subclasses fill them in. */
    protected final List<String> mLabels = new ArrayList<>();
    protected int mSelected = -1;
    private final int mWidth;
    private OnItemClickListener mOnItemClickListener;

    public TimeTypeWindow(Context context, String[] items, String selected, int width) {
        this(context, width);
        if (items != null) {
            mLabels.addAll(Arrays.asList(items));
        }
        mSelected = mLabels.indexOf(selected);
    }

    /** An empty list, width in px (0 or less = 120dp). */
    protected TimeTypeWindow(Context context, int width) {
        super(context);
        mWidth = width;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** One row per label, at most MAX_ROWS rows high (the rest scroll). */
    @Override
    public View onCreateView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.popup_ui_list, null);
        ListView list = (ListView) root.findViewById(R.id.lv_popup_list);
        float density = mContext.getResources().getDisplayMetrics().density;
        int rows = Math.max(1, Math.min(mLabels.size(), MAX_ROWS));
        ViewGroup.LayoutParams lp = list.getLayoutParams();
        lp.width = mWidth > 0 ? mWidth : (int) (120 * density);
        lp.height = (int) (rows * 40 * density) + rows - 1;
        list.setAdapter(new ArrayAdapter<String>(mContext, R.layout.popup_ui_list_item, R.id.tv_popup_item, mLabels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(position == mSelected ? 0xFF2F80ED : 0xFF333333);
                tv.setSelected(position == mSelected);
                return tv;
            }
        });
        if (mSelected >= 0) {
            list.setSelection(mSelected);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        return root;
    }

    @Override
    public void setUiBeforShow() {
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
