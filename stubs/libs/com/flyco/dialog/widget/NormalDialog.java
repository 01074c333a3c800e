/* Stand-in for FlycoDialog's NormalDialog: only the builder methods this app calls. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Title, message and one to three buttons (left to right). Button i calls the i-th listener
 * given to {@link #setOnBtnClickL}; a button without a listener just dismisses. The title row
 * is hidden when isTitleShow(false) or the title is empty.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {
    public static final int STYLE_ONE = 0;
    /** Centred title without the line under it. */
    public static final int STYLE_TWO = 1;

    private String mTitle = "";
    private String mContent = "";
    private int mStyle = STYLE_ONE;
    private boolean mTitleShow = true;
    private float mTitleTextSize = 17;
    private float mContentTextSize = 14;
    private int mContentGravity = Gravity.CENTER_VERTICAL;
    private float mCornerRadius = 3;
    private int mBtnNum = 2;
    private String[] mBtnTexts;
    private float[] mBtnTextSizes = {15f, 15f, 15f};
    private OnBtnClickL[] mListeners = new OnBtnClickL[0];

    private TextView mTvTitle;
    private View mTitleLine;
    private TextView mTvContent;
    private LinearLayout mLlBtns;

    public NormalDialog(Context context) {
        super(context);
        mBtnTexts = new String[]{context.getString(android.R.string.cancel), context.getString(android.R.string.ok), ""};
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog isTitleShow(boolean show) {
        mTitleShow = show;
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        mTitleTextSize = sp;
        return this;
    }

    public NormalDialog contentTextSize(float sp) {
        mContentTextSize = sp;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public NormalDialog cornerRadius(float dp) {
        mCornerRadius = dp;
        return this;
    }

    /** 1 to 3 buttons. */
    public NormalDialog btnNum(int num) {
        // The library throws IllegalStateException for a count outside 1 to 3; this stub clamps it
        // instead, so btnNum(5) gives three buttons and btnNum(0) gives one.
        mBtnNum = Math.max(1, Math.min(3, num));
        return this;
    }

    public NormalDialog btnText(String... texts) {
        System.arraycopy(texts, 0, mBtnTexts, 0, Math.min(texts.length, 3));
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        System.arraycopy(sizes, 0, mBtnTextSizes, 0, Math.min(sizes.length, 3));
        return this;
    }

    /** Listeners for the buttons from left to right; read when a button is tapped. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        mListeners = listeners;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(mContext);
        mTvTitle.setTextColor(0xFF222222);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvTitle.setPadding(dp2px(15), dp2px(15), dp2px(15), dp2px(5));
        root.addView(mTvTitle);
        mTitleLine = new View(mContext);
        mTitleLine.setBackgroundColor(0xFF61AEDC);
        root.addView(mTitleLine, new LinearLayout.LayoutParams(-1, dp2px(1)));
        mTvContent = new TextView(mContext);
        mTvContent.setTextColor(0xFF383838);
        mTvContent.setMinHeight(dp2px(60));
        mTvContent.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
        root.addView(mTvContent, new LinearLayout.LayoutParams(-1, -2));
        View line = new View(mContext);
        line.setBackgroundColor(0xFFE0E0E0);
        root.addView(line, new LinearLayout.LayoutParams(-1, 1));
        mLlBtns = new LinearLayout(mContext);
        root.addView(mLlBtns, new LinearLayout.LayoutParams(-1, dp2px(45)));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(mCornerRadius));
        mContentView.setBackgroundDrawable(bg);

        boolean titleShow = mTitleShow && !TextUtils.isEmpty(mTitle);
        mTvTitle.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTvTitle.setGravity(mStyle == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        mTitleLine.setVisibility(titleShow && mStyle == STYLE_ONE ? View.VISIBLE : View.GONE);
        mTvContent.setText(mContent);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        mTvContent.setGravity(mContentGravity);

        mLlBtns.removeAllViews();
        for (int i = 0; i < mBtnNum; i++) {
            if (i > 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(0xFFE0E0E0);
                mLlBtns.addView(divider, new LinearLayout.LayoutParams(1, -1));
            }
            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(0xFF468ED0);
            btn.setText(mBtnTexts[i]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnTextSizes[i]);
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListeners != null && index < mListeners.length && mListeners[index] != null) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mLlBtns.addView(btn, new LinearLayout.LayoutParams(0, -1, 1));
        }
    }
}
