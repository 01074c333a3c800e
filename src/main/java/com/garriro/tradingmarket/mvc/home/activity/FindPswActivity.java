/*
 * Screen for resetting a forgotten password with a phone number, an SMS code and a new password
 * typed twice. init hides the toolbar and wires lifecycle-bound single-click streams to the
 * country-code label, the get-code text, the confirm button, the two show/hide icons and the
 * return icon. loadData fetches the country list and picks the code matching the device locale.
 * The picker screen can replace that code through onActivityResult, and mCountryCode is the shared
 * state read by the SMS request. The confirm button runs checkData, and only when it passes sends
 * the reset request with an MD5-encoded password, closing the screen when the server reports
 * status 0.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.NationData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.MyUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FindPswActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the reply from CountryCodeActivity.
     */
    private static final int COUNTRY_CODE_FORRESULT = 0x01;

    /**
     * Both flags start false, matching the masked fields. Each show/hide icon click flips its own
     * flag, and the field's transformation follows it.
     */
    private boolean mIsShow = false;//是否显示密码
    private boolean mIsConfirmShow = false;//是否显示确认密码
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.iv_verify)
    ImageView mIvVerify;
    @BindView(R.id.et_verify)
    EditText mEtVerify;
    @BindView(R.id.ll_verify)
    LinearLayout mLlVerify;
    @BindView(R.id.tv_get_verify)
    TextView mTvGetVerify;
    @BindView(R.id.iv_psw)
    ImageView mIvPsw;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.ll_psw)
    LinearLayout mLlPsw;
    @BindView(R.id.iv_show_psw)
    ImageView mIvShowPsw;
    @BindView(R.id.ll_show_psw)
    LinearLayout mLlShowPsw;
    @BindView(R.id.iv_psw_again)
    ImageView mIvPswAgain;
    @BindView(R.id.et_psw_again)
    EditText mEtPswAgain;
    @BindView(R.id.ll_psw_again)
    LinearLayout mLlPswAgain;
    @BindView(R.id.iv_show_psw_again)
    ImageView mIvShowPswAgain;
    @BindView(R.id.ll_show_psw_again)
    LinearLayout mLlShowPswAgain;
    @BindView(R.id.bt_eusure)
    Button mBtEusure;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;

    /**
     * Dialing code kept without the leading plus. It is sent with SMS requests and replaced by the
     * locale lookup or the picker result. setCountryCode shows it with a "+" prefix.
     */
    private String mCountryCode = "86";//国家编号

    @Override
    protected int getLayoutId() {
        return R.layout.layout_find_psw;
    }

    @Override
    protected void init() {
        setTitle(R.string.home_find_reset_password);
        // mRlToolbarContainer comes from BaseActivity. With it hidden, leaving the screen through
        // the layout relies on the mIvReturn icon wired below.
        mRlToolbarContainer.setVisibility(View.GONE);
        initClickListener();
    }


    private void initClickListener() {
        // Every click stream goes through ClickUtil.sigleClick and bindToLifecycle, so
        // subscriptions end with the activity. The current code goes to the picker as the "code"
        // extra, and its reply returns under COUNTRY_CODE_FORRESULT.
        ClickUtil.sigleClick(tvCountryCode).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent mIntent = new Intent(FindPswActivity.this, CountryCodeActivity.class);
                mIntent.putExtra("code", mCountryCode);
                startActivityForResult(mIntent, COUNTRY_CODE_FORRESULT);
            }
        });
        //获取短信验证
        ClickUtil.sigleClick(mTvGetVerify).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getSms();
            }
        });


        //确定
        ClickUtil.sigleClick(mBtEusure).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Nothing is sent unless every check in checkData passes; each failed check has
                // already shown its own toast.
                if (checkData()) {
                    findPsw();
                }
            }
        });

        //显示/隐藏 密码
        ClickUtil.sigleClick(mIvShowPsw).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                changePasswordSee();
            }
        });

        //显示/隐藏 确认密码
        ClickUtil.sigleClick(mIvShowPswAgain).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                changeConfirmPasswordSee();
            }
        });

        ClickUtil.sigleClick(mIvReturn).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    /**
     * Validates the trimmed phone (empty and badly formed numbers get different toasts) and
     * requests an SMS code of type 2 for mCountryCode. It then starts a 60 second countdown on the
     * get-code label.
     */
    private void getSms() {
        String phone = mEtPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            if (StringUtils.isMobile(phone)) {
                // Network work is subscribed on the io scheduler, and results are observed on the
                // main thread, where the toasts and view updates run.
                RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                        .getVeriCode(mCountryCode, phone, 2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<BaseMoudle<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showShortToast(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseMoudle<String> mBaseMoudle) {
                                // checkMoudle sees every response first. The "code sent" toast
                                // appears only for status code 0.
                                checkMoudle(mBaseMoudle);
                                if (mBaseMoudle.getStatusCode() == 0) {
                                    ToastUtils.showShortToast(R.string.account_code_send);
                                }
                            }
                        });
                //获取验证码倒计时60秒
                MyUtils.countdown(60)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Disabling clicks on subscribe stops a second tap from firing
                                // another SMS request while the countdown runs. The selected state
                                // lets the layout style the waiting label.
                                mTvGetVerify.setClickable(false);
                                mTvGetVerify.setSelected(true);
                                // Shown immediately so the label reads 60s before the first
                                // emission. Each emitted value then replaces it as that number
                                // followed by "s".
                                mTvGetVerify.setText("60s");
                            }
                        })
                        .compose(this.<Integer>bindToLifecycle())
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                // On completion the label switches to the resend text and accepts
                                // taps again.
                                mTvGetVerify.setText(R.string.account_code_re_send);
                                mTvGetVerify.setClickable(true);
                                mTvGetVerify.setSelected(false);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                mTvGetVerify.setText(integer + "s");
                            }
                        });
            } else {
                ToastUtils.showShortToast(R.string.home_find_input_correct_phone);
            }
        } else {
            ToastUtils.showShortToast(R.string.home_find_phone_empty);
        }
    }

    /**
     * 检查重置密码输入数据
     */
    private boolean checkData() {
        // Checks run in order and stop at the first failure, so only one toast shows at a time.
        // For example, a five-character password that reaches the length check is rejected there,
        // and the letter-digit and match checks never run.
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastUtils.showShortToast(com.garriro.tradingmarket.R.string.home_find_telephone_empty);
            return false;
        }
        if (!StringUtils.isMobile(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShortToast(com.garriro.tradingmarket.R.string.home_find_correct_phone);
            return false;
        }

        if (TextUtils.isEmpty(mEtVerify.getText())) {
            ToastUtils.showShortToast(com.garriro.tradingmarket.R.string.home_find_code_empty);
            return false;
        }

        if (TextUtils.isEmpty(mEtPsw.getText())) {
            ToastUtils.showShortToast(com.garriro.tradingmarket.R.string.account_reset_old_empty);
            return false;
        }

        if (StringUtils.isChinese(mEtPsw.getText().toString().trim())){
            ToastUtils.showShortToast(com.garriro.tradingmarket.R.string.account_pw_not_chinese);
            return false;
        }

        // Length is counted after trimming, so surrounding spaces do not help reach the minimum of
        // 6.
        if (mEtPsw.getText().toString().trim().length() < 6) {
            ToastUtils.showShortToast(com.garriro.tradingmarket.R.string.account_reset_new_password);
            return false;
        }

        if (!StringUtils.isLetterDigit(mEtPsw.getText().toString().trim())) {
            ToastUtils.showShortToast(com.garriro.tradingmarket.R.string.account_reset_new_password_error);
            return false;
        }

        // Both fields are compared after trimming, so entries that differ only in leading or
        // trailing spaces count as matching.
        if (!mEtPsw.getText().toString().trim().equals(mEtPswAgain.getText().toString().trim())) {
            ToastUtils.showShortToast(com.garriro.tradingmarket.R.string.account_reset_new_error);
            return false;
        }
        return true;
    }

    /**
     * 重置密码
     */
    private void findPsw() {
        String phone = mEtPhone.getText().toString().trim();
        String veriCode = mEtVerify.getText().toString().trim();
        String passWord = mEtPsw.getText().toString().trim();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .forgetPsw(phone, veriCode, MD5Util.encode(passWord))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> mBaseMoudle) {
                        hideProgress();
                        checkMoudle(mBaseMoudle);
                        // Only status 0 counts as success and closes the screen. Any other status
                        // leaves the form open after checkMoudle has handled the response.
                        if (mBaseMoudle.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.home_find_password_reset);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void loadData() {

        // Replaces the default "86" with the code matching the device locale once the country list
        // arrives.
        getCountryCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        // A cancelled picker or a missing result intent leaves mCountryCode unchanged.
        if (resultCode == RESULT_OK
                && data != null) {
            switch (requestCode) {
                case COUNTRY_CODE_FORRESULT:
                    // getStringExtra returns null when the extra is absent. In that case
                    // setCountryCode leaves the label as it was.
                    mCountryCode = data.getStringExtra("code");
                    setCountryCode();
                    break;
            }
        }
    }


    /**
     * 加载国家编号
     */

    private void getCountryCode() {
        // The progress shown here is hidden again in both onNext and onError.
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).queryCountryCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<NationData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                        if (mCountryCode != null) {
                            mCountryCode = "86";
                        }
                        setCountryCode();
                    }

                    @Override
                    public void onNext(BaseMoudle<List<NationData>> mBaseMoudle) {
                        hideProgress();
                        List<NationData> moudle = checkMoudle(mBaseMoudle);
                        if (moudle != null && moudle.size() > 0) {
                            // Compares the device locale's country, such as "GB" from
                            // Locale.getCountry, with each entry's abbreviation. The first match
                            // supplies the code.
                            String Country = Locale.getDefault().getCountry();
                            boolean isExit = false;
                            for (NationData data : moudle) {
                                if (data.getAbbre().equals(Country)) {
                                    mCountryCode = data.getCode();
                                    isExit = true;
                                    break;
                                }
                            }
                            // No matching entry, like an empty or null list below, falls back to
                            // "86" so the label always gets a value.
                            if (!isExit) {
                                mCountryCode = "86";
                            }
                        } else {
                            mCountryCode = "86";
                        }
                        setCountryCode();
                    }
                });
    }

    /**
     * Skips the update when the label is no longer bound or the code is null. A code of "44" is
     * shown as "+44".
     */
    private void setCountryCode() {
        if (tvCountryCode != null && mCountryCode != null)
            tvCountryCode.setText("+" + mCountryCode);
    }

    /**
     * 重置密码是否显示
     */
    private void changePasswordSee() {
        mIsShow = !mIsShow;
        if (!mIsShow) {
            mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvShowPsw.setImageResource(R.drawable.login_do_not_show_the_password);
        } else {
            mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvShowPsw.setImageResource(R.drawable.login_show_password);
        }
        // Setting a transformation method moves the cursor to the start, so it is put back at the
        // end whenever there is text.
        if (!TextUtils.isEmpty(mEtPsw.getText())) {
            mEtPsw.setSelection(mEtPsw.getText().length());
        }
    }

    /**
     * 确认密码是否显示
     */
    private void changeConfirmPasswordSee() {
        mIsConfirmShow = !mIsConfirmShow;
        if (!mIsConfirmShow) {
            mEtPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvShowPswAgain.setImageResource(R.drawable.login_do_not_show_the_password);
        } else {
            mEtPswAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvShowPswAgain.setImageResource(R.drawable.login_show_password);
        }
        if (!TextUtils.isEmpty(mEtPswAgain.getText())) {
            mEtPswAgain.setSelection(mEtPswAgain.getText().length());
        }
    }
}
