/*
 * Builds a title-less dialog from dialog_ui_transfer_result, fills in its mark and message, and
 * wires a tap on the content to dismiss; back cancels it as Dialog does by default.
 */
package com.garriro.tradingmarket.mvc.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garriro.tradingmarket.R;

/**
 * 转账结果提示
 * Shows a success or failure mark with a message. A tap on it, outside it, or back closes it.
 */
public class TransferResultDialog extends Dialog {

    public TransferResultDialog(Context context, String msg, boolean success) {
        super(context);
        // This has to run before setContentView, as the window feature can no longer be requested
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ui_transfer_result);
        if (getWindow() != null) {
            // A transparent window lets the layout's own background show without the default
            // dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
        TextView tvIcon = (TextView) findViewById(R.id.tv_transfer_result_icon);
        tvIcon.setText(success ? "\u2713" : "\u2715");
        // The mark's colour also follows the success flag, one value for each outcome.
        tvIcon.setTextColor(success ? 0xFF03AD8F : 0xFFE04545);
        ((TextView) findViewById(R.id.tv_transfer_result_msg)).setText(msg);
        findViewById(R.id.ll_transfer_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
