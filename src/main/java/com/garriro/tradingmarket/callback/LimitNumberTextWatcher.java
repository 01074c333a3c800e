/*
 * Keeps an EditText's numeric input within integerLimit digits before the point and decimalLimit
 * digits after it, by rewriting the text inside onTextChanged. Each setText fires this watcher
 * again, so every rewrite returns and lets the next pass check the new text. The one-argument
 * constructor leaves both limits at 0.
 */
package com.garriro.tradingmarket.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class LimitNumberTextWatcher implements TextWatcher {
    protected EditText et;
    int integerLimit;
    int decimalLimit;

    public LimitNumberTextWatcher(EditText et) {
        this.et = et;
    }

    public LimitNumberTextWatcher(EditText et, int integerLimit, int decimalLimit) {
        this.et = et;
        this.integerLimit = integerLimit;
        this.decimalLimit = decimalLimit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputText = s.toString().trim();
        //第一个输入点判断
        if (inputText.equalsIgnoreCase(".")){
            et.setText("0.");
            et.setSelection(et.getText().toString().length());
            return;
        }
        //去掉输入的加号
        if (inputText.contains("+")){
            // Removes only the first '+'; the setText call reruns the watcher, which removes any
            // others. The cursor moves back one place when the removed '+' was before it.
            StringBuffer buffer = new StringBuffer(inputText);
            int left = inputText.indexOf("+");
            buffer = buffer.delete(left, left + 1);
            int selectionEnd = et.getSelectionEnd();
            et.setText(buffer.toString());
            et.setSelection(Math.max(0, Math.min(left < selectionEnd ? selectionEnd - 1 : selectionEnd, et.getText().length())));
            return;
        }
        // flag allows one extra leading character for a minus sign in both integer checks.
        int flag =0;
        //是否为负数
        if (inputText.startsWith("-")){
            flag =1;
        }
        if (inputText.contains(".")) {
            int posDot = inputText.indexOf(".");
            // E.g. integerLimit 3 and "1234.5": posDot 4 > 3, so the character just before the
            // cursor is deleted and the watcher returns.
            if (posDot > integerLimit+flag) {
                StringBuffer buffer = new StringBuffer(inputText);
                int selectionEnd = et.getSelectionEnd();
                if (selectionEnd > 0) {
                    buffer = buffer.delete(selectionEnd - 1, selectionEnd);
                    et.setText(buffer.toString());
                    et.setSelection(Math.min(selectionEnd - 1, et.getText().length()));
                    return;
                }
            }
            // E.g. decimalLimit 2 and "1.234": 5 - 1 - 1 = 3 > 2, so the text is cut to
            // substring(0, 4), which gives "1.23".
            if (inputText.length() - 1 - posDot > decimalLimit) {
                String newStr = inputText.substring(0, posDot + decimalLimit + 1);
                et.setText(newStr);
                et.setSelection(newStr.length());
            }
        } else {
            // E.g. integerLimit 3 and "-1234": flag is 1, 5 > 4, so the text becomes "-123".
            if (inputText.length() > integerLimit+flag) {
                String newStr = inputText.substring(0, integerLimit+flag);
                et.setText(newStr);
                et.setSelection(newStr.length());
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
