package com.garriro.tradingmarket.mvc.account.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.garriro.tradingmarket.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码九宫格
 * Draws a 3x3 grid (cells 0..8, row by row) and records the cells touched by one stroke.
 * Record mode (isFirstSet(true)): the first stroke becomes the answer (onFirstSetPattern), the
 * second must repeat it (onGestureEvent). Match mode: each stroke is compared with setAnswer's
 * answer (onGestureEvent); after MAX_TRIES mismatches onUnmatchedExceedBoundary follows.
 * A finished stroke stays drawn (right or wrong colour) until resetToNoFinger() or a new stroke.
 */
public class GestureLockViewGroup extends RelativeLayout {
    /** Fewest cells a new pattern needs. */
    public static final int MIN_CELLS = 4;
    /** Mismatches allowed in match mode. */
    public static final int MAX_TRIES = 5;

    private static final int STATE_NO_FINGER = 0;
    private static final int STATE_FINGER_ON = 1;
    private static final int STATE_RIGHT = 2;
    private static final int STATE_WRONG = 3;

    private final List<Integer> mChoose = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mAnswer;
    private boolean mFirstSet;
    private int mTryTimes = MAX_TRIES;
    private int mState = STATE_NO_FINGER;
    private float mFingerX, mFingerY;
    private OnGestureLockViewListener mListener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** true: record a new pattern (twice); false: check strokes against the answer. */
    public void isFirstSet(boolean firstSet) {
        mFirstSet = firstSet;
    }

    public void setAnswer(int[] answer) {
        mAnswer = answer;
        mTryTimes = MAX_TRIES;
    }

    public int[] getAnswer() {
        return mAnswer;
    }

    /** The cells of the last stroke, in order. */
    public List<Integer> getChoose() {
        return new ArrayList<>(mChoose);
    }

    /** Forgets the answer, so record mode starts again with a first pattern. */
    public void resetAnswer() {
        mAnswer = null;
    }

    /** Clears the drawn stroke. */
    public void resetToNoFinger() {
        mChoose.clear();
        mState = STATE_NO_FINGER;
        invalidate();
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        if (hMode == MeasureSpec.UNSPECIFIED) {
            h = w;
        } else if (hMode == MeasureSpec.AT_MOST) {
            h = Math.min(w, h);
        }
        setMeasuredDimension(w, h);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (cell % 3 + 0.5f);
    }

    private float centerY(int cell) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (cell / 3 + 0.5f);
    }

    /** The cell whose circle holds (x, y), or -1. */
    private int cellAt(float x, float y) {
        float r = cellSize() * 0.3f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i), dy = y - centerY(i);
            if (dx * dx + dy * dy <= r * r) {
                return i;
            }
        }
        return -1;
    }

    private void choose(int cell) {
        if (cell < 0 || mChoose.contains(cell)) {
            return;
        }
        // A stroke that jumps over a free cell (0 -> 2, 0 -> 8, ...) takes the middle one too.
        if (!mChoose.isEmpty()) {
            int last = mChoose.get(mChoose.size() - 1);
            if ((last % 3 + cell % 3) % 2 == 0 && (last / 3 + cell / 3) % 2 == 0) {
                int mid = (last / 3 + cell / 3) / 2 * 3 + (last % 3 + cell % 3) / 2;
                if (!mChoose.contains(mid)) {
                    mChoose.add(mid);
                    if (mListener != null) mListener.onBlockSelected(mid);
                }
            }
        }
        mChoose.add(cell);
        if (mListener != null) mListener.onBlockSelected(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mFingerX = event.getX();
        mFingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                mChoose.clear();
                mState = STATE_FINGER_ON;
                choose(cellAt(mFingerX, mFingerY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_FINGER_ON) {
                    choose(cellAt(mFingerX, mFingerY));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mState == STATE_FINGER_ON) {
                    finishStroke();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetToNoFinger();
                break;
        }
        invalidate();
        return true;
    }

    private void finishStroke() {
        if (mChoose.isEmpty()) {
            resetToNoFinger();
            return;
        }
        int[] drawn = new int[mChoose.size()];
        for (int i = 0; i < drawn.length; i++) {
            drawn[i] = mChoose.get(i);
        }
        if (mFirstSet && mAnswer == null) {
            boolean ok = drawn.length >= MIN_CELLS;
            mState = ok ? STATE_RIGHT : STATE_WRONG;
            if (ok) {
                mAnswer = drawn;
                // The first pattern is taken; the grid clears for the confirming stroke.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mState == STATE_RIGHT) resetToNoFinger();
                    }
                }, 300);
            }
            if (mListener != null) mListener.onFirstSetPattern(ok);
            return;
        }
        boolean matched = mAnswer != null && Arrays.equals(mAnswer, drawn);
        mState = matched ? STATE_RIGHT : STATE_WRONG;
        if (!matched && !mFirstSet) {
            mTryTimes--;
        }
        if (mListener != null) {
            mListener.onGestureEvent(matched);
            if (!matched && !mFirstSet && mTryTimes <= 0) {
                mListener.onUnmatchedExceedBoundary();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = cellSize() * 0.3f;
        int color = ContextCompat.getColor(getContext(), mState == STATE_WRONG
                ? R.color.account_gesture_false : R.color.common_textcolor_primary);
        mPaint.setStrokeWidth(Math.max(2f, r / 12));
        for (int i = 0; i < 9; i++) {
            boolean chosen = mChoose.contains(i);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(chosen ? color : Color.LTGRAY);
            canvas.drawCircle(centerX(i), centerY(i), r, mPaint);
            if (chosen) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), r / 3, mPaint);
            }
        }
        mPaint.setColor(color);
        mPaint.setStrokeWidth(Math.max(2f, r / 8));
        for (int i = 1; i < mChoose.size(); i++) {
            int a = mChoose.get(i - 1), b = mChoose.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), mPaint);
        }
        if (mState == STATE_FINGER_ON && !mChoose.isEmpty()) {
            int last = mChoose.get(mChoose.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mFingerX, mFingerY, mPaint);
        }
    }

    public interface OnGestureLockViewListener {
        /** A cell (0..8) joined the stroke. */
        void onBlockSelected(int cId);

        /** A stroke was compared with the answer. */
        void onGestureEvent(boolean matched);

        /** Match mode ran out of tries. */
        void onUnmatchedExceedBoundary();

        /** Record mode: the first pattern was taken (true) or was too short (false). */
        void onFirstSetPattern(boolean isFirst);
    }
}
