/*
 * Handles row gestures itself through an OnItemTouchListener added to the RecyclerView.
 * Interception decides for each press whether a row is swiped or dragged, and onTouchEvent then
 * feeds offsets to the Callback's onChildDraw. The current gesture lives in mSelected, the swipe
 * and drag flags, mDx and the start offset, while mOpened, mOpenedDx and mOpenedAnimator remember
 * the row left open after release. attachToRecyclerView must run first, because it creates the
 * gesture detector the listener feeds and registers the decoration and attach listener. When a row
 * detaches, both its open state and any gesture on it are reset.
 */
package com.garriro.tradingmarket.widget.itemtouchhelperextension;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 列表侧滑菜单
 * Swipe-to-reveal for RecyclerView rows. A horizontal swipe moves a row (through
 * Callback.onChildDraw) by at most its Extension.getActionWidth(); on release it snaps open (past
 * half the width) or closed. One row stays open at a time: touching another row, closeOpened() or
 * the row leaving the screen closes it. A row that is no Extension swipes out whole and is reported
 * to onSwiped. startDrag (or a long press, if enabled) lets a vertical move drag the row, asking
 * onMove for each row passed over.
 */
public class ItemTouchHelperExtension extends RecyclerView.ItemDecoration
        implements RecyclerView.OnChildAttachStateChangeListener {
    /** Stands for offset 0 in a swipe: the callback only moves its content view for dX != 0. */
    private static final float CLOSED = -0.01f;

    /**
     * Supplies the movement flags and the move and swipe reactions; every visual offset goes
     * through its onChildDraw.
     */
    private final Callback mCallback;
    /**
     * Unbound canvas passed to onChildDraw because its signature needs one; the default
     * implementation never draws on it and only translates the view.
     */
    private final Canvas mCanvas = new Canvas();
    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetector;
    private int mTouchSlop;

    /**
     * Row under the current press, set on ACTION_DOWN or by startDrag and cleared when the gesture
     * ends or the row detaches.
     */
    private RecyclerView.ViewHolder mSelected;
    private boolean mSwiping, mDragging, mDragRequested;
    /**
     * mStartDx is the row's offset when the press began (its open offset or 0); mDx is the last
     * clamped offset, which settle uses on release.
     */
    private float mDownX, mDownY, mStartDx, mDx;

    /**
     * At most one row is kept open, and only an Extension row; its offset is plus or minus its
     * action width.
     */
    private RecyclerView.ViewHolder mOpened;
    private float mOpenedDx;
    private ValueAnimator mOpenedAnimator;

    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every event reaches the detector first, so a long press is noticed even while this
            // method returns false.
            mGestureDetector.onTouchEvent(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDragRequested = false;
                    // The press may land between rows, leaving mSelected null; the later branches
                    // then do nothing.
                    View child = rv.findChildViewUnder(mDownX, mDownY);
                    mSelected = child == null ? null : rv.getChildViewHolder(child);
                    // A press anywhere else, including empty space, closes the open row before the
                    // new gesture starts.
                    if (mOpened != null && mOpened != mSelected) {
                        closeOpened();
                    }
                    // Pressing the open row continues from its offset, so a row open at -200
                    // starts its swipe at -200 instead of jumping to 0.
                    mStartDx = mSelected != null && mSelected == mOpened ? mOpenedDx : 0;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (mSwiping || mDragging) {
                        return true;
                    }
                    if (mSelected == null) {
                        return false;
                    }
                    float dx = e.getX() - mDownX, dy = e.getY() - mDownY;
                    int flags = mCallback.getMovementFlags(rv, mSelected);
                    // A swipe needs horizontal travel past the slop that also exceeds the vertical
                    // travel. An open row may move either way, so it can be pushed shut toward a
                    // side its flags forbid. Example: slop 16, dx -30, dy 10, swipe flags LEFT
                    // gives a swipe.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                            && (mStartDx != 0 || allowed(flags >> 8, dx))) {
                        mSwiping = true;
                    } else if (mDragRequested && Math.abs(dy) > mTouchSlop && (flags >> 16 & 0xFF) != 0) {
                        // A drag needs startDrag or a long press first, then vertical travel past
                        // the slop, and nonzero drag bits (bits 16-23).
                        mDragging = true;
                    }
                    if (mSwiping || mDragging) {
                        // Once a gesture is claimed, this keeps ancestors such as a pager or
                        // scroll view from taking over the rest of it.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Reached only when no gesture was claimed, so the press is simply forgotten;
                    // a claimed gesture ends in onTouchEvent instead.
                    mSelected = null;
                    mDragRequested = false;
                    return false;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mSelected == null) {
                return;
            }
            int action = e.getActionMasked();
            if (mSwiping) {
                if (action == MotionEvent.ACTION_MOVE) {
                    int flags = mCallback.getMovementFlags(rv, mSelected);
                    float width = actionWidth(mSelected);
                    // The offset is the start offset plus finger travel, clamped to the action
                    // width on allowed sides and to 0 on forbidden ones. Width 180 with only LEFT
                    // allowed: start 0 and travel -250 gives -180, while travel +40 gives 0.
                    float dx = mStartDx + e.getX() - mDownX;
                    float min = allowed(flags >> 8, -1) ? -width : 0, max = allowed(flags >> 8, 1) ? width : 0;
                    mDx = Math.max(min, Math.min(max, dx));
                    swipeTo(mSelected, mDx, true);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    settle(mSelected, mDx);
                    endGesture();
                }
            } else if (mDragging) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // Moves the row vertically by the finger's travel since mDownY, drawn as
                    // active.
                    mCallback.onChildDraw(mCanvas, rv, mSelected, 0, e.getY() - mDownY, ItemTouchHelper.ACTION_STATE_DRAG, true);
                    // The dragged view itself is skipped, so the hit test finds the row beneath
                    // it.
                    View over = findChildUnderExcept(rv, e.getX(), e.getY(), mSelected.itemView);
                    RecyclerView.ViewHolder target = over == null ? null : rv.getChildViewHolder(over);
                    if (target != null && target != mSelected && mCallback.onMove(rv, mSelected, target)) {
                        // After an accepted move the travel restarts from here, so the next
                        // translation is measured from the current finger position.
                        mDownY = e.getY();
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Release puts the dragged row back at zero offset.
                    mCallback.onChildDraw(mCanvas, rv, mSelected, 0, 0, ItemTouchHelper.ACTION_STATE_DRAG, false);
                    endGesture();
                }
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public ItemTouchHelperExtension(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching to the same list again does nothing; a different list first has every hook
        // removed from the previous one.
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(mTouchListener);
            mRecyclerView.removeOnChildAttachStateChangeListener(this);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            // Slop and detector come from the new list's context; the touch listener uses the
            // detector unconditionally, so it only works after this call.
            mTouchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press only requests a drag; the next move must still pass the slop in
                    // onInterceptTouchEvent before dragging begins.
                    if (mSelected != null && mCallback.isLongPressDragEnabled()) {
                        mDragRequested = true;
                    }
                }
            });
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(mTouchListener);
            recyclerView.addOnChildAttachStateChangeListener(this);
        }
    }

    /** Lets the current touch on this row drag it vertically (called on ACTION_DOWN). */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Ignored for holders not currently laid out as children of this list.
        if (mRecyclerView != null && viewHolder != null && viewHolder.itemView.getParent() == mRecyclerView) {
            mSelected = viewHolder;
            mDragRequested = true;
        }
    }

    /** Closes the open row, if any. */
    public void closeOpened() {
        if (mOpened != null) {
            // State is cleared at once while the close animation still runs, so a new press no
            // longer treats this row as open.
            animate(mOpened, mOpenedDx, 0);
            mOpened = null;
            mOpenedDx = 0;
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // The running animator is cancelled before the unanimated reset so it cannot redraw the
        // row afterwards; a rebound holder therefore starts closed.
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        if (holder != null && holder == mOpened) {
            // A recycled row must not come back open.
            if (mOpenedAnimator != null) {
                mOpenedAnimator.cancel();
            }
            swipeTo(holder, 0, false);
            mOpened = null;
            mOpenedDx = 0;
        }
        // A gesture on a row that leaves the screen is dropped without settle, so no onSwiped
        // follows.
        if (holder != null && holder == mSelected) {
            endGesture();
        }
    }

    private void endGesture() {
        mSelected = null;
        mSwiping = false;
        mDragging = false;
        mDragRequested = false;
        mDx = 0;
    }

    private static boolean allowed(int swipeFlags, float dx) {
        // START and END count the same as LEFT and RIGHT, and a dx of 0 is checked as rightward.
        return dx < 0 ? (swipeFlags & (ItemTouchHelper.LEFT | ItemTouchHelper.START)) != 0
                : (swipeFlags & (ItemTouchHelper.RIGHT | ItemTouchHelper.END)) != 0;
    }

    private static View findChildUnderExcept(RecyclerView rv, float x, float y, View except) {
        // Walks from the last child, which is drawn on top, and tests bounds shifted by each
        // child's translation, so a row in mid-animation is hit where it appears.
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            View child = rv.getChildAt(i);
            float tx = child.getTranslationX(), ty = child.getTranslationY();
            if (child != except && x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    private static float actionWidth(RecyclerView.ViewHolder holder) {
        // A row that is not an Extension uses its full item width, so its swipe carries it
        // entirely off.
        return holder instanceof Extension ? ((Extension) holder).getActionWidth() : holder.itemView.getWidth();
    }

    private void swipeTo(RecyclerView.ViewHolder holder, float dx, boolean active) {
        // A zero offset is replaced by CLOSED before it reaches the callback.
        mCallback.onChildDraw(mCanvas, mRecyclerView, holder, dx == 0 ? CLOSED : dx, 0,
                ItemTouchHelper.ACTION_STATE_SWIPE, active);
    }

    /** On release: open fully past half the width, else close. */
    private void settle(final RecyclerView.ViewHolder holder, float dx) {
        final float width = actionWidth(holder);
        // Past half the width the row snaps fully open on that side, otherwise it closes. Width
        // 180: dx -100 gives -180, dx -80 gives 0, and a width of 0 always closes.
        final float target = width > 0 && Math.abs(dx) > width / 2 ? Math.signum(dx) * width : 0;
        // Only Extension rows stay open; releasing the open row short of half its width clears the
        // open state.
        if (target != 0 && holder instanceof Extension) {
            mOpened = holder;
            mOpenedDx = target;
        } else if (holder == mOpened) {
            mOpened = null;
            mOpenedDx = 0;
        }
        ValueAnimator animator = animate(holder, dx, target);
        // The animator is kept only for the open row, so detaching that row can cancel it.
        if (holder == mOpened) {
            mOpenedAnimator = animator;
        }
        if (target != 0 && !(holder instanceof Extension)) {
            // A row that is not an Extension and is swiped past half is reported once its
            // animation ends: a negative target as LEFT, a positive one as RIGHT.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mCallback.onSwiped(holder, target < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
                }
            });
        }
    }

    private ValueAnimator animate(final RecyclerView.ViewHolder holder, float from, float to) {
        // Runs 150 ms from the release offset to the target, drawing each frame as not active.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                swipeTo(holder, (Float) animation.getAnimatedValue(), false);
            }
        });
        animator.start();
        return animator;
    }

    /**
     * What may move and how it is drawn. Subclasses give the movement flags per row
     * (makeMovementFlags(drag, swipe) with ItemTouchHelper's directions) and may draw the offset
     * themselves in onChildDraw; by default the whole row is translated.
     */
    public abstract static class Callback {

        /**
         * Packed with makeMovementFlags; this class reads swipe bits as flags >> 8 and drag bits
         * as flags >> 16 & 0xFF.
         */
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /**
         * Called for each row the drag passes over; true restarts the drag travel, false lets the
         * current translation keep growing.
         */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        /**
         * Called only for rows that are not Extension, after their swipe-out animation finishes.
         */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /**
         * Default true lets a long press start a drag; return false to allow drags only through
         * startDrag.
         */
        public boolean isLongPressDragEnabled() {
            return true;
        }

        /** Places the row at offset (dX, dY); actionState is ItemTouchHelper.ACTION_STATE_SWIPE or _DRAG. */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Translates the whole itemView; a closed swipe arrives here as -0.01 px rather than
            // 0.
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        /** Packs drag directions (bits 16-23) and swipe directions (bits 8-15). */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            // Also ORs both sets into the low byte, which this class never reads. Example: drag
            // UP|DOWN (3) and swipe LEFT (4) give 196608 | 1024 | 7 = 197639.
            return (dragFlags << 16) | (swipeFlags << 8) | dragFlags | swipeFlags;
        }
    }
}
