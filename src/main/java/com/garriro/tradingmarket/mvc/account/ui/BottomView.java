package com.garriro.tradingmarket.mvc.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * 底部弹出框
 * Shows a layout as a sheet at the bottom of the screen. A tap on an item that findViewById handed
 * out (e.g. tv_delete, tv_cancel) closes the sheet after the item's own click listener has run.
 * The OnDismissListener fires once, on the next dismiss, and is then dropped.
 */
public class BottomView {
    private final Dialog mDialog;
    private OnDismissListener mOnDismissListener;

    /** Closes the sheet once a handed-out item's click listener is done (performClick reports it). */
    private final View.AccessibilityDelegate mCloseOnClick = new View.AccessibilityDelegate() {
        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            super.sendAccessibilityEvent(host, eventType);
            if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                dismiss();
            }
        }
    };

    public BottomView(Context context, int layoutRes) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layoutRes);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OnDismissListener l = mOnDismissListener;
                mOnDismissListener = null;
                if (l != null) {
                    l.onDismiss(dialog);
                }
            }
        });
    }

    /** Whether back and a tap outside close the sheet. */
    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    /** The colour behind the layout (white by default). */
    public void setBackground(int color) {
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public View findViewById(int id) {
        View view = mDialog.findViewById(id);
        if (view != null && !(view instanceof ViewGroup)) {
            view.setAccessibilityDelegate(mCloseOnClick);
        }
        return view;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss(Object dialog);
    }
}
