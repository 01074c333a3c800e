/* Stand-in for SwitchButton's SwitchButton: a CompoundButton with only the members this app calls. */
package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A toggle drawn as a rounded track with a round thumb: left when off, right when on. Taps toggle
 * it and fire the OnCheckedChangeListener (CompoundButton behaviour).
 */
public class SwitchButton extends CompoundButton {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mThumbColor = Color.WHITE;
    private int mBackColor = Color.LTGRAY;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        setBackgroundDrawable(null);
        setButtonDrawable(null);
    }

    public void setThumbColorRes(int colorRes) {
        mThumbColor = getResources().getColor(colorRes);
        invalidate();
    }

    public void setBackColorRes(int colorRes) {
        // One fixed colour is used for both states; the library keeps a colour state list whose
        // checked and unchecked colours can differ.
        mBackColor = getResources().getColor(colorRes);
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // The thumb jumps to its new side on the next draw, while the library's SwitchButton
        // animates it across.
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec),
                resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        mPaint.setColor(mBackColor);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        float inset = h / 10f;
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(isChecked() ? w - r : r, r, r - inset, mPaint);
    }
}
