package com.garriro.tradingmarket.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 吸顶导航布局
 * Vertical layout of three children: a header (child 0), a nav bar (child 1) and the content (the
 * last child, sized to this layout's height minus the nav bar). Dragging up first scrolls the
 * header away until the nav bar sticks at the top; dragging down brings it back once the list in
 * the content is at its top. Every scroll is reported to the ScrollYListener (0 = header shown).
 */
public class StickyNavLayout1 extends LinearLayout {
    private View mTop, mNav, mContent;
    private ListView mListView;
    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;
    private ListView mTouchedList;
    private ScrollYListener mScrollYListener;

    public StickyNavLayout1(Context context) {
        this(context, null);
    }

    public StickyNavLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 3) {
            mTop = getChildAt(0);
            mNav = getChildAt(1);
            mContent = getChildAt(getChildCount() - 1);
        }
    }

    /** The list of the shown tab, checked before the header is pulled back down. */
    public void setListView(ListView listView) {
        mListView = listView;
    }

    /** Row count of the shown list; with no rows the header is shown again. */
    public void setContentHeight(int rows) {
        if (rows == 0) {
            scrollTo(0, 0);
        }
        requestLayout();
    }

    public void setScrollYListener(ScrollYListener listener) {
        mScrollYListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContent != null) {
            int h = getMeasuredHeight() - mNav.getMeasuredHeight();
            mContent.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY));
        }
    }

    private int maxScroll() {
        return mTop == null ? 0 : mTop.getHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollYListener != null) {
            mScrollYListener.scrollY(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                mTouchedList = findList(mContent, (int) ev.getRawX(), (int) ev.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (mTop != null && Math.abs(dy) > mTouchSlop) {
                    boolean headerShown = getScrollY() < maxScroll();
                    if ((dy < 0 && headerShown) || (dy > 0 && getScrollY() > 0 && listAtTop())) {
                        mDragging = true;
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                mDragging = true;
                scrollBy(0, (int) -dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean listAtTop() {
        ListView list = mTouchedList != null ? mTouchedList : mListView;
        if (list == null || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    /** The shown ListView under the screen point (x, y) inside v, or null. */
    private static ListView findList(View v, int x, int y) {
        Rect r = new Rect();
        if (v == null || !v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                ListView found = findList(g.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface ScrollYListener {
        void scrollY(int y);
    }
}
