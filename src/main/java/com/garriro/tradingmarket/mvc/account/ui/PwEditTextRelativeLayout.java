/*
 * Builds a password input from view_pw_edit_text inflated into this layout, takes its hint from
 * the tag's android:hint, and switches the EditText between masked and visible text each time the
 * toggle is tapped; mShown holds the current mode and starts as masked.
 */
package com.garriro.tradingmarket.mvc.account.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garriro.tradingmarket.R;

/**
 * 密码输入框
 * A password field (hint from android:hint) with a show/hide switch; getText() gives the input.
 */
public class PwEditTextRelativeLayout extends RelativeLayout {
    private EditText mEtPw;
    private TextView mTvToggle;
    private boolean mShown;

    public PwEditTextRelativeLayout(Context context) {
        this(context, null);
    }

    public PwEditTextRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_pw_edit_text, this, true);
        mEtPw = (EditText) findViewById(R.id.et_pw_input);
        mTvToggle = (TextView) findViewById(R.id.tv_pw_toggle);
        // Only android:hint is read from the XML attributes; a missing hint leaves whatever hint
        // the inflated layout already set.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence hint = a.getText(0);
        a.recycle();
        if (hint != null) {
            mEtPw.setHint(hint);
        }
        mTvToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShown = !mShown;
                // The class bits stay TYPE_CLASS_TEXT, so only the variation flips between masked
                // and visible password.
                mEtPw.setInputType(InputType.TYPE_CLASS_TEXT | (mShown
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // Puts the cursor back at the end of the typed password once the input type has
                // changed.
                mEtPw.setSelection(mEtPw.length());
                // The label names the next action: hide while the text is shown, show while it is
                // masked.
                mTvToggle.setText(mShown ? R.string.ui_pw_hide : R.string.ui_pw_show);
            }
        });
    }

    /** The entered password. */
    public String getText() {
        return mEtPw.getText().toString();
    }
}
