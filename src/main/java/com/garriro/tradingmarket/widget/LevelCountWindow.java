package com.garriro.tradingmarket.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.garriro.tradingmarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 深度档数选择弹窗
 * Lists the depth counts ("10档"), the selected count marked; a tap reports its position.
 */
public class LevelCountWindow extends BasePopup<LevelCountWindow> {
    private final List<Integer> mCounts;
    private final int mSelected;
    private final int mWidth;
    private OnItemClickListener mOnItemClickListener;

    public LevelCountWindow(Context context, List<Integer> counts, int selected, int width) {
        super(context);
        mCounts = counts == null ? new ArrayList<Integer>() : counts;
        mSelected = selected;
        mWidth = width;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public View onCreateView() {
        List<String> labels = new ArrayList<>();
        for (Integer count : mCounts) {
            labels.add(mContext.getString(R.string.ui_level_count, count));
        }
        return TimeTypeWindow.createList(mContext, labels, mCounts.indexOf(mSelected), mWidth,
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
