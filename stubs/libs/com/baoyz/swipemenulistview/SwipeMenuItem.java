/* Stand-in for SwipeMenuListView's SwipeMenuItem: only the members this app and the stand-in use. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One menu button: title, title size (sp) and colour, background and width in pixels.
 */
public class SwipeMenuItem {
    private final Context mContext;
    private String mTitle;
    private int mTitleSize = 14;
    private int mTitleColor;
    private Drawable mBackground;
    private int mWidth;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setTitle(int resId) {
        mTitle = mContext.getString(resId);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitleSize(int sizeSp) {
        mTitleSize = sizeSp;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setWidth(int widthPx) {
        mWidth = widthPx;
    }

    public int getWidth() {
        return mWidth;
    }
}
