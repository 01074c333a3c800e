/* Stand-in for SwipeMenuListView's SwipeMenuListView: only the members this app calls. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows carry a menu. The adapter is wrapped so that each row is the app's item
 * view followed by a strip of menu buttons built by the SwipeMenuCreator. The strip is hidden
 * until the row is swiped to the left (a swipe to the right hides it again). A button tap calls
 * the OnMenuItemClickListener with the adapter position, the row's menu and the button's index;
 * when the listener returns false the strip is hidden.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private MenuRow mOpenRow;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
        if (getAdapter() != null) {
            invalidateViews();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        return dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - mDownY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !mSwiping && isHorizontalSwipe(ev)) {
            mSwiping = true;
            View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
            if (child instanceof MenuRow) {
                // The strip is shown or hidden at once, as soon as the swipe passes the touch
                // slop; in the library the menu slides out with the finger and settles open or
                // shut when it is released.
                setRowOpen((MenuRow) child, ev.getX() < mDownX);
            }
            // The list stops its own press/scroll handling for this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mSwiping) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwiping = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void setRowOpen(MenuRow row, boolean open) {
        if (open && mOpenRow != null && mOpenRow != row) {
            mOpenRow.setOpen(false);
        }
        row.setOpen(open);
        mOpenRow = open ? row : null;
    }

    public interface OnMenuItemClickListener {
        /** Returns false to have the menu hidden after the tap. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** A row: the app's item view and, after it, the strip of menu buttons. */
    private class MenuRow extends LinearLayout {
        private final LinearLayout mStrip;
        private View mContent;
        private SwipeMenu mMenu;
        private int mPosition;

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            mStrip = new LinearLayout(context);
            mStrip.setOrientation(HORIZONTAL);
            mStrip.setVisibility(GONE);
            addView(mStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void bind(int position, View content, int viewType) {
            mPosition = position;
            if (content != mContent) {
                if (mContent != null) {
                    removeView(mContent);
                }
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                // Weight 1 on the item view makes a shown strip squeeze the item view narrower,
                // whereas the library's row moves the item view aside to uncover the menu.
                addView(content, 0, new LayoutParams(0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 1f));
                mContent = content;
            }
            if (mMenu == null && mMenuCreator != null) {
                mMenu = new SwipeMenu(getContext());
                mMenu.setViewType(viewType);
                mMenuCreator.create(mMenu);
                buildStrip();
            }
            setOpen(false);
        }

        private void buildStrip() {
            for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
                SwipeMenuItem item = mMenu.getMenuItem(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setFocusable(false);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index)) {
                            setOpen(false);
                        }
                    }
                });
                mStrip.addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
        }

        void setOpen(boolean open) {
            mStrip.setVisibility(open && mStrip.getChildCount() > 0 ? VISIBLE : GONE);
        }
    }

    /** Passes everything to the app's adapter, wrapping each row view in a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            View content = mAdapter.getView(position, row.mContent, parent);
            row.bind(position, content, mAdapter.getItemViewType(position));
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
