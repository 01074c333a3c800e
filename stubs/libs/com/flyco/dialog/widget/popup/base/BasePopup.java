/* Stand-in for FlycoDialog's BasePopup: the anchored popup base that the app's own popup windows extend. */
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * A BaseDialog placed next to an anchor view: below it for Gravity.BOTTOM (the default), above
 * it for Gravity.TOP, moved by offset(x, y) in dp and kept on screen. Without an anchor it hangs
 * from the top right, offset(x, y) down. Wraps its content and does not dim by default.
 */
public abstract class BasePopup<T extends BasePopup<T>> extends BaseDialog<T> {
    protected View mAnchorView;
    protected int mGravity = Gravity.BOTTOM;
    protected float mOffsetX;
    protected float mOffsetY;

    public BasePopup(Context context) {
        super(context);
        mWidthScale = 0;
        mDimEnabled = false;
    }

    public T anchorView(View anchorView) {
        mAnchorView = anchorView;
        return self();
    }

    /** Gravity.BOTTOM shows below the anchor, Gravity.TOP above it. */
    public T gravity(int gravity) {
        mGravity = gravity;
        return self();
    }

    /** Shift in dp. */
    public T offset(float x, float y) {
        mOffsetX = x;
        mOffsetY = y;
        return self();
    }

    @Override
    protected void placeWindow(WindowManager.LayoutParams lp) {
        int screenW = mDisplayMetrics.widthPixels;
        int screenH = mDisplayMetrics.heightPixels;
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenH, View.MeasureSpec.AT_MOST));
        int w = mContentView.getMeasuredWidth();
        int h = mContentView.getMeasuredHeight();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        int x, y;
        if (mAnchorView != null) {
            int[] loc = new int[2];
            mAnchorView.getLocationOnScreen(loc);
            x = loc[0] + dp2px(mOffsetX);
            y = mGravity == Gravity.TOP ? loc[1] - h - dp2px(mOffsetY)
                    : loc[1] + mAnchorView.getHeight() + dp2px(mOffsetY);
            lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        } else {
            x = screenW - w;
            y = dp2px(mOffsetY);
        }
        lp.x = Math.max(0, Math.min(x, screenW - w));
        lp.y = Math.max(0, y);
    }
}
