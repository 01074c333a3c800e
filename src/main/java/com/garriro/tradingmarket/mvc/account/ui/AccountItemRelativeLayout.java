package com.garriro.tradingmarket.mvc.account.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 账户页条目
 * A clickable row of the account and settings lists; its children come from the layout. Without a
 * background of its own it gets a white one that greys while pressed.
 */
public class AccountItemRelativeLayout extends RelativeLayout {

    public AccountItemRelativeLayout(Context context) {
        this(context, null);
    }

    public AccountItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        if (getBackground() == null) {
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFEEEEEE));
            bg.addState(new int[]{}, new ColorDrawable(Color.WHITE));
            setBackground(bg);
        }
    }
}
