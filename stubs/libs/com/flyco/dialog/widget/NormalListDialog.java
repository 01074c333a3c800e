/* Stand-in for FlycoDialog's NormalListDialog: only the constructors and builder methods this app calls. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;

/**
 * A title (set with setTitle, hidden by isTitleShow(false)) over a list of rows. Tapping a row
 * calls the OnOperItemClickL, or dismisses when there is none.
 */
public class NormalListDialog extends BaseDialog<NormalListDialog> {
    private final ArrayList<DialogMenuItem> mItems = new ArrayList<>();
    private CharSequence mTitle = "";
    private boolean mTitleShow = true;
    private int mItemPressColor = 0xFFE0E0E0;
    private int mItemTextColor = 0xFF303030;
    private float mItemTextSize = 15;
    private float mCornerRadius = 5;
    private OnOperItemClickL mListener;

    private TextView mTvTitle;
    private ListView mLv;

    public NormalListDialog(Context context, ArrayList<DialogMenuItem> items) {
        super(context);
        if (items != null) mItems.addAll(items);
    }

    public NormalListDialog(Context context, String[] items) {
        super(context);
        if (items != null) {
            for (String item : items) mItems.add(new DialogMenuItem(item, 0));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitle = title;
        if (mTvTitle != null) mTvTitle.setText(title);
    }

    public NormalListDialog isTitleShow(boolean show) {
        mTitleShow = show;
        return this;
    }

    public NormalListDialog itemPressColor(int color) {
        mItemPressColor = color;
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    public NormalListDialog itemTextSize(float sp) {
        mItemTextSize = sp;
        return this;
    }

    public NormalListDialog cornerRadius(float dp) {
        mCornerRadius = dp;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(mContext);
        mTvTitle.setTextColor(0xFF222222);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTvTitle.setPadding(dp2px(15), dp2px(12), dp2px(15), dp2px(12));
        root.addView(mTvTitle);
        mLv = new ListView(mContext);
        mLv.setDivider(new ColorDrawable(0xFFE0E0E0));
        mLv.setDividerHeight(1);
        mLv.setCacheColorHint(Color.TRANSPARENT);
        mLv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        root.addView(mLv, new LinearLayout.LayoutParams(-1, -2));
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onOperItemClick(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
        return root;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(mCornerRadius));
        mContentView.setBackgroundDrawable(bg);
        mTvTitle.setText(mTitle);
        mTvTitle.setVisibility(mTitleShow && !TextUtils.isEmpty(mTitle) ? View.VISIBLE : View.GONE);
        // The rows appear without the per-row layout animation that the library's NormalListDialog
        // plays by default.
        mLv.setAdapter(new Rows());
    }

    /** One text row per item, with the item's icon on the left when it has one. */
    private class Rows extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            DialogMenuItem item = mItems.get(position);
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mItemPressColor));
            press.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            tv.setBackgroundDrawable(press);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setMinHeight(dp2px(48));
            tv.setPadding(dp2px(18), dp2px(10), dp2px(18), dp2px(10));
            tv.setTextColor(mItemTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
            tv.setText(item.operName);
            tv.setCompoundDrawablePadding(dp2px(10));
            tv.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
            return tv;
        }
    }
}
