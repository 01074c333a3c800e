package com.garriro.tradingmarket.mvc.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.garriro.tradingmarket.widget.TimeTypeWindow;

import java.util.Arrays;

/**
 * 记录类型选择弹窗
 * Lists the record types, the selected one marked; a tap reports its position.
 */
public class RecordWindow extends BasePopup<RecordWindow> {
    private final String[] mItems;
    private final String mSelected;
    private OnItemClickListener mOnItemClickListener;

    public RecordWindow(Context context, String[] items, String selected) {
        super(context);
        mItems = items == null ? new String[0] : items;
        mSelected = selected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public View onCreateView() {
        return TimeTypeWindow.createList(mContext, Arrays.asList(mItems), Arrays.asList(mItems).indexOf(mSelected), 0,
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

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
