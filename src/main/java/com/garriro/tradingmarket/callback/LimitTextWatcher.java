/*
 * Cuts an EditText down to mLimit characters, counted after trimming, whenever its text changes,
 * and puts the cursor at the end. The setText call fires the watcher again, which then finds the
 * text within the limit.
 */
package com.garriro.tradingmarket.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入长度
 */
public class LimitTextWatcher implements TextWatcher {
    private EditText et;
    private int mLimit;

    public LimitTextWatcher(EditText et,int limit) {
        this.et = et;
        mLimit=limit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newStr = s.toString().trim();
        // trim drops leading and trailing spaces, so truncated text loses them as well.
        if (newStr!=null && newStr.length()>mLimit) {
            newStr = newStr.substring(0, mLimit);
            et.setText(newStr);
            et.setSelection(mLimit);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
