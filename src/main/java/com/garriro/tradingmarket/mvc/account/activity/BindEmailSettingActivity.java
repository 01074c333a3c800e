/*
 * Lets the user bind an email address, or change one that is already bound, after requesting a
 * verification code. The stored is_bind_email flag, read in init, chooses the title and isModify;
 * in modify mode, loadData fetches the user info and prefills the email field. The code button
 * sends a code request and starts a 60-second countdown on itself. The bind button checks the
 * inputs and calls the service; on status 0 it stores the flag, posts a UserCenterEvent on RxBus
 * and closes the screen.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.model.UserInfoData;
import com.garriro.tradingmarket.rxevent.UserCenterEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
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

public class BindEmailSettingActivity extends BaseActivity {
    @BindView(R.id.et_email_number)
    EditText mEtEmailNumber;
    @BindView(R.id.et_email_verify_code)
    EditText mEtEmailVerifyCode;
    @BindView(R.id.tv_get_verify)
    TextView mTvGetVerify;
    @BindView(R.id.bt_bind_email)
    Button mBtBindEmail;
    @Inject
    SPUtils mSPUtils;
    /**
     * True when an email is already bound; set in init and read by loadData.
     */
    private boolean isModify = false;

    /**
     * 业务代码注入器
     */
    @Override
    protected void inject() {
        // Fills mSPUtils, which init reads, so this must have run before init.
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {
        if (mSPUtils.getBoolean("is_bind_email", false)) {
            setTitle(R.string.account_email_modify);
            isModify = true;
        } else {
            setTitle(R.string.account_email_bind);
            isModify = false;
        }
        initListener();
    }

    @Override
    protected void loadData() {
        if (isModify) {
            queryUserData();
        }
    }

    private void initListener() {
        // bindToLifecycle ends the click subscription with the activity's lifecycle.
        ClickUtil.sigleClick(mTvGetVerify).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getSms();
            }
        });

        ClickUtil.sigleClick(mBtBindEmail).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                bindEmail();
            }
        });
    }

    private void bindEmail() {
        String email = mEtEmailNumber.getText().toString().trim();
        String verifyCode = mEtEmailVerifyCode.getText().toString().trim();
        // Checks run in order (empty, format, code), each with its own toast, stopping at the
        // first failure.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShortToast(R.string.account_email_account_empty);
            return;
        }
        if (!StringUtils.isEmail(email)) {
            ToastUtils.showShortToast(R.string.account_email_input_account);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast(R.string.account_code_empty);
            return;
        }
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .bindEmail(email, verifyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgress();
                        ToastUtils.showShortToast(throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> baseMoudle) {
                        hideProgress();
                        checkMoudle(baseMoudle);
                        // Only status 0 counts as success; any other status closes the progress
                        // but keeps the screen open.
                        if (baseMoudle.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.account_email_bind_success);
                            // With this flag set, the next visit opens in modify mode.
                            mSPUtils.putBoolean("is_bind_email", true);
                            //发通知改mEtUserCenterEmail状态
                            RxBus.getInstance().post(0, new UserCenterEvent(getString(R.string.account_email_binded)));
                            finish();
                        }
                    }
                });
    }

    private void getSms() {
        RetrofitManager
                .getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .getVeriCode("", mSPUtils.getString("login_phone", ""), 4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showShortToast(throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> baseMoudle) {
                        if (baseMoudle.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.account_code_send);
                        }
                    }
                });
        // The countdown starts at once, alongside the request and whatever its result.
        MyUtils.countdown(60).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Runs on subscription, so the button is already disabled and shows 60s before the
                // first tick.
                mTvGetVerify.setSelected(true);
                mTvGetVerify.setClickable(false);
                mTvGetVerify.setText("60s");
            }
        }).compose(this.<Integer>bindToLifecycle()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // When the countdown completes, the button is enabled again and shows the resend
                // text.
                mTvGetVerify.setSelected(false);
                mTvGetVerify.setText(R.string.account_code_re_send);
                mTvGetVerify.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer value) {
                // Each emitted value becomes the label; for example, 42 shows as 42s.
                mTvGetVerify.setText(value + "s");
            }
        });
    }

    /**
     * 查询用户信息（邮箱）
     */
    private void queryUserData() {
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryUserInfoData().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<UserInfoData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgress();
                        ToastUtils.showShortToast(throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<UserInfoData> userInfoMoudle) {
                        hideProgress();
                        UserInfoData data = checkMoudle(userInfoMoudle);
                        if (data != null) {
                            mEtEmailNumber.setText(data.getEmail());
                            // Moves the cursor to the end of the prefilled address.
                            mEtEmailNumber.setSelection(mEtEmailNumber.length());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_bind_email_setting;
    }
}
