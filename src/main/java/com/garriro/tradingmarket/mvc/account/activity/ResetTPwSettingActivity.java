/*
 * Screen that either sets a first trading password or changes an existing one, depending on the
 * 'is_set_pay_pw' preference read in init. init shows one of two sections of the layout and wires
 * four single-click streams. Two of them request an SMS code and start a 60-second countdown on
 * the matching button; the other two validate their section's inputs and call the server. A
 * successful set stores the preference as true and posts a user-center event, so the next visit
 * opens in change mode, and both paths close the screen on status code 0. mSPUtils must be
 * injected before init runs, because init reads it first.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.ui.PwEditTextRelativeLayout;
import com.garriro.tradingmarket.rxevent.UserCenterEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.MyUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Function: 交易密码
 */
public class ResetTPwSettingActivity extends BaseActivity {

    /**
     * 设置交易密码
     */
    @BindView(R.id.ll_set)
    LinearLayout llSet;
    /**
     * Verification code for the set section. It is trimmed before the empty check, so input made
     * only of spaces counts as empty.
     */
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_verify)
    TextView mTvGetVerify;
    /**
     * New password for the set section. Its text must equal rlPwNewConfirm's text exactly.
     */
    @BindView(R.id.rl_pw_new)
    PwEditTextRelativeLayout mRlPwNew;
    @BindView(R.id.rl_pw_new_confirm)
    PwEditTextRelativeLayout rlPwNewConfirm;
    @BindView(R.id.ll_verify_code)
    LinearLayout llVerifyCode;
    @BindView(R.id.bt_set)
    Button btSet;
    /**
     * Container of the change section. init makes exactly one of llSet and llReset visible.
     */
    @BindView(R.id.ll_reset)
    LinearLayout llReset;

    /**
     * 重置交易密码
     */
    @BindView(R.id.rl_pw_old)
    PwEditTextRelativeLayout mRlPwOld;
    @BindView(R.id.rl_pw_reset_new)
    PwEditTextRelativeLayout rlPwResetNew;
    @BindView(R.id.rl_pw_new_reset_confirm)
    PwEditTextRelativeLayout rlPwNewResetConfirm;
    @BindView(R.id.et_reset_code)
    EditText etResetCode;
    @BindView(R.id.tv_get_reset_verify)
    TextView tvGetResetVerify;
    @BindView(R.id.ll_reset_verify_code)
    LinearLayout llResetVerifyCode;
    @BindView(R.id.bt_reset)
    Button mBtReset;
    /**
     * Filled by inject(). Read in init, in both SMS requests and after a successful set.
     */
    @Inject
    SPUtils mSPUtils;

    /**
     * Copy of the preference taken in init: true selects the change section and false the set
     * section. It is not updated after a successful set, because the screen finishes then.
     */
    private boolean isSetPayPw = false;

    @Override
    protected void inject() {
        // Fills mSPUtils through the Dagger component. Without this call, init would read a null
        // field.
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        // One layout holds both the set and the change sections, and init hides one of them.
        return R.layout.layout_account_reset_bill_pw;
    }

    @Override
    protected void init() {
        // A missing preference defaults to false, so an account with nothing stored starts in set
        // mode.
        isSetPayPw = mSPUtils.getBoolean("is_set_pay_pw", false);

        //区分设置 还是 重置
        if (isSetPayPw) {
            setTitle(R.string.account_reset_modify_password);
            llSet.setVisibility(View.GONE);
            llReset.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.account_reset_set_password);
            llSet.setVisibility(View.VISIBLE);
            llReset.setVisibility(View.GONE);
        }
        // All four listeners are wired whichever mode was chosen. The buttons in the GONE section
        // are never shown, so they cannot be tapped.
        initCliclkListener();
    }


    /**
     * Each stream passes through ClickUtil.sigleClick and bindToLifecycle, so its subscription
     * ends with the activity.
     */
    private void initCliclkListener() {
        //设置交易密码
        ClickUtil.sigleClick(btSet)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        setPayPw();
                    }
                });
        //重置交易密码
        ClickUtil.sigleClick(mBtReset)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        resetPayPw();
                    }
                });
        //获取验证码按钮
        ClickUtil.sigleClick(mTvGetVerify)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getSms();
                    }
                });
        //获取验证码按钮
        ClickUtil.sigleClick(tvGetResetVerify)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getResetSms();
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getSms() {
        //获取网络 请求到验证码
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .getVeriCode("", mSPUtils.getString("login_phone", ""), 3)
                .observeOn(AndroidSchedulers.mainThread())//在什么线程获取结果
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows only the exception message. The countdown started
                        // below runs regardless of the outcome.
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> baseModule) {
                        checkMoudle(baseModule);
                        // Status code 0 counts as success. Any other code gets only what
                        // checkMoudle does with it.
                        if (baseModule.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.account_code_send);
                        }
                    }
                });

        //开启 获取验证码的倒计时
        MyUtils.countdown(60)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs before the countdown emits anything, so the button is
                        // locked and shows 60s at once.
                        mTvGetVerify.setSelected(true);
                        mTvGetVerify.setClickable(false);
                        mTvGetVerify.setText("60s");
                    }
                })
                .compose(this.<Integer>bindToLifecycle())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // The button is re-enabled only here, on completion. onError below leaves
                        // it locked and selected.
                        mTvGetVerify.setSelected(false);
                        mTvGetVerify.setText(R.string.account_code_re_send);
                        mTvGetVerify.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer aLong) {
                        // Each emitted value is shown as seconds: an emitted 42 appears as "42s".
                        mTvGetVerify.setText(aLong + "s");
                    }
                });
    }

    /**
     * Same flow as getSms, but the request's third argument is 7 instead of 3 and the countdown
     * drives tvGetResetVerify, so the two buttons count down independently.
     */
    private void getResetSms() {
        //获取网络 请求到验证码
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .getVeriCode("", mSPUtils.getString("login_phone", ""), 7)
                .observeOn(AndroidSchedulers.mainThread())//在什么线程获取结果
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
                    public void onNext(BaseMoudle<String> baseModule) {
                        checkMoudle(baseModule);
                        if (baseModule.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.account_code_send);
                        }
                    }
                });

        //开启 获取验证码的倒计时
        MyUtils.countdown(60)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Locks this section's button before the first tick, the same way getSms
                        // locks mTvGetVerify.
                        tvGetResetVerify.setSelected(true);
                        tvGetResetVerify.setClickable(false);
                        tvGetResetVerify.setText("60s");
                    }
                })
                .compose(this.<Integer>bindToLifecycle())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Completion unlocks the button with the re-send label. An error leaves it
                        // locked.
                        tvGetResetVerify.setSelected(false);
                        tvGetResetVerify.setText(R.string.account_code_re_send);
                        tvGetResetVerify.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer aLong) {
                        tvGetResetVerify.setText(aLong + "s");
                    }
                });
    }

    /**
     * 设置支付密码
     */
    private void setPayPw() {
        //获取输入的 密码
        String payPw = mRlPwNew.getText();
        String rePayPw = rlPwNewConfirm.getText();
        // The code is trimmed, but the two passwords are compared exactly as the custom layouts
        // return them.
        String verifyCode = mEtCode.getText().toString().trim();
        // Checks run in order and stop at the first failure with a toast: empty, Chinese text per
        // StringUtils.isChinese, shorter than 6, different from the confirmation, then an empty
        // code. For example, "12345" stops at the length check, and "123456" against "123457"
        // stops at the mismatch.
        if (TextUtils.isEmpty(payPw)) {
            ToastUtils.showShortToast(R.string.account_trade_password_empty);
            return;
        }
        if (StringUtils.isChinese(payPw)) {
            ToastUtils.showShortToast(R.string.account_trade_pw_not_chinese);
            return;
        }
        // Six characters is the minimum, so a password of exactly six characters passes.
        if (payPw.length() < 6) {
            ToastUtils.showShortToast(R.string.account_reset_new_password);
            return;
        }
        if (!payPw.equals(rePayPw)) {
            ToastUtils.showShortToast(R.string.account_reset_new_error);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast(R.string.home_find_code_empty);
            return;
        }
        //显示等待框
        showProgress();
        // The password goes through MD5Util.encode and the verification code is sent as typed. The
        // progress dialog shown above is hidden in onError and in onNext.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .setPayPw(verifyCode, MD5Util.encode(payPw))
                .observeOn(AndroidSchedulers.mainThread())//在什么线程获取结果
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //隐藏提示框，并通知
                        hideProgress();
                        // On a failed request the screen stays open with its inputs kept, so the
                        // user can try again.
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> baseModule) {
                        //隐藏提示框，并通知
                        hideProgress();
                        // hideProgress runs before checkMoudle, so the dialog closes whatever
                        // status comes back.
                        checkMoudle(baseModule);

                        // On success the stored flag is set to true, so the next opening of this
                        // screen shows the change section. The RxBus post under key 2 carries the
                        // new label text for the user center.
                        if (baseModule.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.account_set_success);
                            //改变 是否 设置交易值
                            mSPUtils.putBoolean("is_set_pay_pw", true);
                            //修改我的中 的交易密码
                            RxBus.getInstance().post(2, new UserCenterEvent(getString(R.string.account_reset_transfer_password)));
                            // Finishing here means isSetPayPw never needs updating in this
                            // instance.
                            finish();
                        }
                    }
                });

    }

    /**
     * 重置支付密码
     */
    private void resetPayPw() {
        // The new password and the code go through the same checks in the same order as in
        // setPayPw. The old password is only encoded and sent.
        String payPw = rlPwResetNew.getText();
        String rePayPw = rlPwNewResetConfirm.getText();
        String verifyCode = etResetCode.getText().toString().trim();

        if (TextUtils.isEmpty(payPw)) {
            ToastUtils.showShortToast(R.string.account_trade_password_empty);
            return;
        }
        if (StringUtils.isChinese(payPw)) {
            ToastUtils.showShortToast(R.string.account_trade_pw_not_chinese);
            return;
        }
        if (payPw.length() < 6) {
            ToastUtils.showShortToast(R.string.account_reset_new_password);
            return;
        }
        if (!payPw.equals(rePayPw)) {
            ToastUtils.showShortToast(R.string.account_reset_new_error);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast(R.string.home_find_code_empty);
            return;
        }
        //显示等待框
        showProgress();
        // The request sends the code, then the encoded old password, then the encoded new one.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .resetPayPw(verifyCode, MD5Util.encode(mRlPwOld.getText()), MD5Util.encode(payPw))
                .observeOn(AndroidSchedulers.mainThread())//在什么线程获取结果
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //隐藏提示框，并通知
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> baseModule) {
                        //隐藏提示框，并通知
                        hideProgress();
                        checkMoudle(baseModule);

                        // Success here writes no preference and posts no event, since a password
                        // stays set either way.
                        if (baseModule.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.account_reset_password_success);
                            finish();
                        }
                    }
                });
    }

    /**
     * Nothing to load up front. Every request starts from a user click.
     */
    @Override
    protected void loadData() {


    }

}
