/*
 * Loads the platform's customer-service contacts once and shows them in three rows. The row click
 * handlers act on whatever text the rows show at that moment. loadData makes one Retrofit call on
 * the io scheduler, bound to the screen's lifecycle, and fills the rows only when BaseActivity's
 * checkMoudle returns a non-null payload.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.utils.PhoneCallUtils;
import com.garriro.tradingmarket.mvc.model.CustomerData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The platform's service contacts for merchants (amount/custom-service): phone (tap to dial),
 * QQ and QQ group (tap to copy).
 */
public class ContactCustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvPhone;
    private TextView mTvQq;
    private TextView mTvQqGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_customer_service;
    }

    @Override
    protected void init() {
        setTitle(R.string.call_service);
        mTvPhone = (TextView) findViewById(R.id.tv_ccs_phone);
        mTvQq = (TextView) findViewById(R.id.tv_ccs_qq);
        mTvQqGroup = (TextView) findViewById(R.id.tv_ccs_qq_group);
        // Clicks are set on the whole row containers, not on the text views, so a tap anywhere on
        // a row counts.
        findViewById(R.id.rl_ccs_phone).setOnClickListener(this);
        findViewById(R.id.rl_ccs_qq).setOnClickListener(this);
        findViewById(R.id.rl_ccs_qq_group).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The spinner is hidden in both onNext and onError; onCompleted does nothing, so each path
        // has to hide it itself.
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryCustomerData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseMoudle<CustomerData>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<CustomerData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<CustomerData> moudle) {
                        hideProgress();
                        CustomerData data = checkMoudle(moudle);
                        // A null payload means checkMoudle rejected the reply; the rows then keep
                        // the text they already had.
                        if (data != null) {
                            mTvPhone.setText(data.getContactMoble());
                            mTvQq.setText(data.getContactQq());
                            mTvQqGroup.setText(data.getContactQqun());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ccs_phone:
                // The text shown in the phone row is passed as is to PhoneCallUtils.
                PhoneCallUtils.callPhone(this, mTvPhone.getText().toString());
                break;
            case R.id.rl_ccs_qq:
                copy(mTvQq.getText().toString());
                break;
            case R.id.rl_ccs_qq_group:
                copy(mTvQqGroup.getText().toString());
                break;
        }
    }

    private void copy(String text) {
        // An empty row, for example before the contacts have loaded, copies nothing and shows no
        // toast.
        if (TextUtils.isEmpty(text)) return;
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
        ToastUtils.showShortToast(R.string.orderprocess_toast_tips_copy);
    }
}
