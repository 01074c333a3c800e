/*
 * Adds or edits the user's Alipay account, depending on the "type" extra. With "add" it binds a
 * new account for the stored login phone. With any other value it edits the record given by the
 * "id" extra and prefills the field from "value". The confirm button runs one of two flows: trim
 * the input, check that it is a phone number or email, call the service on an IO thread, and on
 * success post UpdateBankCardEvent on RxBus and finish. A clear icon shows only while the field
 * holds text.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.utils.StringUtils;
import com.garriro.tradingmarket.mvc.model.BankCardData;
import com.garriro.tradingmarket.rxevent.UpdateBankCardEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddZFBAccountActivity extends BaseActivity {

    @Inject
    SPUtils mSPUtils;

    @BindView(R.id.et_zfb_account)
    EditText etZfbAccount;

    @BindView(R.id.iv_cleantext)
    ImageView mIvCleantext;

    @BindView(R.id.btn_add_ok)
    Button btnAddOk;
    /**
     * init overwrites this with the "type" extra. Only the exact value "add" selects the add flow;
     * every other value selects modify.
     */
    private String type = "add";//add添加 modify修改
    /**
     * The record id of the account being edited. It stays empty in add mode and only
     * modifyAlipayCards reads it.
     */
    private String id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_add_zfb_account;
    }

    @Override
    protected void inject() {
        // Builds the component and injects mSPUtils, which addAlipayCards reads to get the login
        // phone.
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");
        if (type.equals("add")) {
            setTitle(R.string.account_zfb_add_alipay);
            btnAddOk.setText(R.string.account_zfb_add_confirm);
        } else {
            setTitle(R.string.account_zfb_modify_alipay);
            id = getIntent().getStringExtra("id");
            String value = getIntent().getStringExtra("value");
            // The text watcher is attached only later in initListener, so the prefilled text does
            // not trigger it and the clear icon's visibility is set here by hand.
            if (value.length() > 0) {
                mIvCleantext.setVisibility(View.VISIBLE);
            } else {
                mIvCleantext.setVisibility(View.GONE);
            }
            etZfbAccount.setText(value);
            // Puts the cursor after the prefilled text, for example at position 11 for an
            // 11-character phone number.
            etZfbAccount.setSelection(value.length());
            btnAddOk.setText(R.string.account_zfb_modify_confirm);
        }
        initListener();
    }

    /**
     * 设置监听
     */
    private void initListener() {
        btnAddOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is read at click time but does not change after init, so a given screen
                // always runs the same flow.
                if (type.equals("add"))
                    addAlipayCards();
                else
                    modifyAlipayCards();
            }
        });
        mIvCleantext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the icon again.
                etZfbAccount.setText("");
            }
        });
        etZfbAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is checked untrimmed, so a field holding only spaces still shows the
                // clear icon.
                if (s.toString().length() > 0) {
                    mIvCleantext.setVisibility(View.VISIBLE);
                } else {
                    mIvCleantext.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 绑定支付宝账号
     */
    private void addAlipayCards() {
        String account = etZfbAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShortToast(R.string.home_login_account_empty);
            return;
        }

        // The non-short-circuit | runs both checks, and the account passes if either holds. For
        // example, an email fails isPhone but passes checkEmail.
        if (!(StringUtils.isPhone(account) | StringUtils.checkEmail(account))) {
            ToastUtils.showShortToast(R.string.aplipay_account_error);
            return;
        }

        // The progress indicator is hidden again in onError or onNext, whichever ends the request.
        showProgress();
        // The new binding uses the phone saved under "login_phone", with "" given as the default.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .addAlipayCard(mSPUtils.getString("login_phone", ""), account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<BankCardData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<BankCardData> bankCardDataBaseMoudle) {
                        hideProgress();
                        // Only a non-null result from checkMoudle counts as success; otherwise the
                        // screen stays open for another try.
                        BankCardData data = checkMoudle(bankCardDataBaseMoudle);
                        if (data != null) {
                            ToastUtils.showLongToast(R.string.account_add_success);
                            // Posts an UpdateBankCardEvent with code 0 to RxBus subscribers before
                            // the screen closes.
                            RxBus.getInstance().post(0, new UpdateBankCardEvent());
                            finish();
                        }
                    }
                });
    }

    /**
     * 修改支付宝账号
     */
    private void modifyAlipayCards() {
        // Same validation as addAlipayCards; only the request, its id argument and the success
        // message differ.
        String account = etZfbAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShortToast(R.string.home_login_account_empty);
            return;
        }

        if (!(StringUtils.isPhone(account) | StringUtils.checkEmail(account))) {
            ToastUtils.showShortToast(R.string.aplipay_account_error);
            return;
        }
        showProgress();
        // The edit is sent by record id and account only; unlike the add flow, the login phone is
        // not sent.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .modifyAlipayCard(id, account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<BankCardData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<BankCardData> bankCardDataBaseMoudle) {
                        hideProgress();
                        BankCardData data = checkMoudle(bankCardDataBaseMoudle);
                        if (data != null) {
                            ToastUtils.showLongToast(R.string.account_zfb_modify_success);
                            // Sends the same update event as the add flow, so listeners handle
                            // adds and edits alike.
                            RxBus.getInstance().post(0, new UpdateBankCardEvent());
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void loadData() {

    }
}
