/*
 * Screen that only supplies the activity_checkvoucher layout; its init and loadData are both
 * empty.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;

public class CheckVoucherActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkvoucher;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loadData() {

    }
}
