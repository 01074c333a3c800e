package com.garriro.tradingmarket.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the content above the soft keyboard on screens with a transparent status bar, where
 * adjustResize has no effect: the content view is shrunk to the visible window height while the
 * keyboard is up and restored when it goes.
 */
public class AssistActivityUtils {

    private final View mContent;
    private int mLastHeight;

    private AssistActivityUtils(Activity activity) {
        FrameLayout contentFrame = (FrameLayout) activity.findViewById(android.R.id.content);
        mContent = contentFrame.getChildAt(0);
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    public static void assistActivity(Activity activity) {
        new AssistActivityUtils(activity);
    }

    private void resize() {
        Rect visible = new Rect();
        mContent.getWindowVisibleDisplayFrame(visible);
        // The status bar is drawn over, so the usable height runs from the top of the window.
        int usableHeight = visible.bottom;
        if (usableHeight <= 0 || usableHeight == mLastHeight) {
            return;
        }
        int fullHeight = mContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = mContent.getLayoutParams();
        // More than a quarter of the screen hidden means the keyboard is showing.
        if (fullHeight - usableHeight > fullHeight / 4) {
            params.height = usableHeight;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mContent.requestLayout();
        mLastHeight = usableHeight;
    }
}
