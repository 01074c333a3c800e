/*
 * Confirmation dialog on the flyco BaseDialog. onCreateView inflates the layout and wires both
 * buttons, then setUiBeforShow looks up the text views in that inflated content and fills them.
 * The listener is read only at click time, so it may be set at any point before a tap, and with
 * none set taps do nothing.
 */
package com.garriro.tradingmarket.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.garriro.tradingmarket.R;

/**
 * 确认对话框
 * Title, message, and the buttons "cancel" (onLeftClick) and "OK" (onRightClick). The caller
 * closes the dialog in the callbacks.
 */
public class BuySellDialog extends BaseDialog<BuySellDialog> {
    private final String mTitle;
    private final String mContent;
    private OnClickListener mOnClickListener;

    public BuySellDialog(Context context, String title, String content) {
        super(context);
        mTitle = title;
        mContent = content;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_ui_confirm, null);
        // The left button only forwards to onLeftClick; it does not dismiss the dialog itself.
        view.findViewById(R.id.tv_dialog_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) mOnClickListener.onLeftClick();
            }
        });
        view.findViewById(R.id.tv_dialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) mOnClickListener.onRightClick();
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {
        TextView title = (TextView) mContentView.findViewById(R.id.tv_dialog_title);
        title.setText(mTitle);
        // A null or empty title hides the title row instead of leaving a blank line, while the
        // message is always set.
        title.setVisibility(mTitle == null || mTitle.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) mContentView.findViewById(R.id.tv_dialog_content)).setText(mContent);
    }

    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
