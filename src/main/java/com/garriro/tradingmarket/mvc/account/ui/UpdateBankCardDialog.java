package com.garriro.tradingmarket.mvc.account.ui;

import android.content.Context;

import com.garriro.tradingmarket.R;

/**
 * 修改银行卡开户名
 * Edits the account name of a bank card: the contact dialog with the bank card's title and hint.
 */
public class UpdateBankCardDialog extends UpdateContactDialog {
    public UpdateBankCardDialog(Context context, String name) {
        super(context, name, R.string.ui_update_bank_title, R.string.ui_update_bank_hint);
    }
}
