/*
 * Shows a titleless two-button dialog, built by DialogUtil, telling the user that no trade
 * password is set yet. The confirm button leads to the screen where one can be set.
 */
package com.garriro.tradingmarket.mvc.account.utils;

import android.app.Activity;
import android.content.Intent;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.account.activity.ResetTPwSettingActivity;
import com.garriro.tradingmarket.utils.DialogUtil;

/**
 * 未设置交易密码提示工具类
 */
public class PayPwTipsUtil {

    /**
     * Asks the user to set a trade password first: "cancel" closes the dialog, "confirm" opens
     * ResetTPwSettingActivity, which is in set mode while SP is_set_pay_pw is false.
     */
    public static void showDeleteDialog(final Activity activity) {
        // A null or finishing activity is skipped, because showing a dialog on a window that is
        // going away can throw a bad-token error.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final NormalDialog dialog = DialogUtil.createDialogNoTitle(activity,
                activity.getString(R.string.account_reset_set_password),
                activity.getString(R.string.layout_virtual_no),
                activity.getString(R.string.layout_virtual_yes));
        // The first listener serves the left button and the second the right one, so the order
        // must match the button labels passed above.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // superDismiss closes the dialog directly, bypassing the library's dismiss
                // animation.
                dialog.superDismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.superDismiss();
                // The dialog is closed before the new screen starts, so it is not left attached to
                // the activity behind.
                activity.startActivity(new Intent(activity, ResetTPwSettingActivity.class));
            }
        });
        dialog.show();
    }
}
