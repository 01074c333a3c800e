/*
 * Draws a read-only preview of a gesture pattern: changeSelectItemMode copies the cell list and
 * redraws, reset empties it, and onDraw fills each listed cell and draws the rest as grey rings.
 * The order of the list and any duplicates in it make no difference to the picture.
 */
package com.garriro.tradingmarket.mvc.account.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garriro.tradingmarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码小预览
 * A small 3x3 grid that fills the cells of a pattern (cells 0..8 as in GestureLockViewGroup).
 */
public class SmallGestureLockViewGroup extends RelativeLayout {
    private final List<Integer> mSelected = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmallGestureLockViewGroup(Context context) {
        this(context, null);
    }

    public SmallGestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout skips onDraw by default, so without this the circles would never
        // appear.
        setWillNotDraw(false);
    }

    /** Marks the given cells as chosen. */
    public void changeSelectItemMode(List<Integer> choose) {
        mSelected.clear();
        // A null list leaves the grid with no filled cells.
        if (choose != null) {
            mSelected.addAll(choose);
        }
        invalidate();
    }

    /** Clears the marks. */
    public void reset() {
        mSelected.clear();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 36dp square unless the layout gives a size.
        int def = (int) (36 * getResources().getDisplayMetrics().density);
        // resolveSize gives the exact size under EXACTLY, min(36dp, limit) under AT_MOST and 36dp
        // when unspecified; at density 2 the default is 72px.
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        // The grid is a square on the shorter side, centred in the view: a 72x90 view gets 24px
        // cells, a 0px left margin and a 9px top margin.
        float left = (getWidth() - cell * 3) / 2, top = (getHeight() - cell * 3) / 2;
        float r = cell * 0.3f;
        int color = ContextCompat.getColor(getContext(), R.color.common_textcolor_primary);
        // The width only shows on the unfilled rings; it is a quarter of the radius, at least 1px.
        mPaint.setStrokeWidth(Math.max(1f, r / 4));
        for (int i = 0; i < 9; i++) {
            boolean chosen = mSelected.contains(i);
            mPaint.setStyle(chosen ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(chosen ? color : Color.LTGRAY);
            canvas.drawCircle(left + cell * (i % 3 + 0.5f), top + cell * (i / 3 + 0.5f), r, mPaint);
        }
    }
}
