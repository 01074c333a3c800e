/*
 * Builds the version-update prompt on a flyco BaseDialog. onCreateView inflates the shared confirm
 * layout, relabels its two buttons and wires them to the listener; setUiBeforShow then fills in
 * the title and tip just before the dialog shows. The type given at construction decides whether
 * the "later" button and its divider are shown at all.
 */
package com.garriro.tradingmarket.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.garriro.tradingmarket.R;

/**
 * 版本更新对话框
 * Title, tip, and the buttons "later" (onCancelClick) and "update now" (onOkClick). type 1 is an
 * optional update with both buttons; any other type is a forced update without "later".
 */
public class VersionUpdateDialog extends BaseDialog<VersionUpdateDialog> {
    private final String mTitle;
    private final String mTip;
    private final int mType;
    /**
     * May stay null; each click handler reads it at tap time, so it can be set before or after the
     * view is built, and a tap with no listener calls nothing.
     */
    private OnClickListener mOnClickListener;

    public VersionUpdateDialog(Activity activity, String title, String tip, int type) {
        super(activity);
        mTitle = title;
        mTip = tip;
        mType = type;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_ui_confirm, null);
        TextView left = (TextView) view.findViewById(R.id.tv_dialog_left);
        TextView right = (TextView) view.findViewById(R.id.tv_dialog_right);
        left.setText(R.string.ui_version_later);
        right.setText(R.string.ui_version_update);
        // Only type 1 keeps the left button; for 0, 2 or any other value both it and the divider
        // are hidden, leaving the update button alone.
        if (mType != 1) {
            left.setVisibility(View.GONE);
            view.findViewById(R.id.v_dialog_button_divider).setVisibility(View.GONE);
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) mOnClickListener.onCancelClick();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) mOnClickListener.onOkClick();
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {
        ((TextView) mContentView.findViewById(R.id.tv_dialog_title)).setText(mTitle);
        ((TextView) mContentView.findViewById(R.id.tv_dialog_content)).setText(mTip);
    }

    public interface OnClickListener {
        void onCancelClick();

        void onOkClick();
    }
}
