/*
 * Runs the phone sign-up screen, where the user enters a phone number, an SMS code, a password
 * twice and an optional invite code, ticks the agreement and taps register. loadData first asks
 * the server for the country list and picks the dialing code that matches the device locale,
 * falling back to 86. The user can also pick a code in CountryCodeActivity, which comes back
 * through onActivityResult. The SMS request sends mCountryCode with the phone and starts a resend
 * countdown. Registration runs only after checkData passes; it sends the password as an MD5 hash,
 * stores the phone in SPUtils and hands over to RealNameCertifyActivity.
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
import com.garriro.tradingmarket.base.WebActivity;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.activity.RealNameCertifyActivity;
import com.garriro.tradingmarket.mvc.model.NationData;
import com.garriro.tradingmarket.mvc.model.RegisterProtocolVo;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.MyUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Overrides the hooks BaseActivity declares (getLayoutId, inject, init, loadData); BaseActivity
 * sets the order in which they run.
 */
public class RegistActivity extends BaseActivity {
    /**
     * The view fields are package-private because RegistActivity$$ViewBinder in the same package
     * assigns and clears them, so renaming or removing one means changing the binder too.
     */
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
    @BindView(R.id.iv_invite)
    ImageView mIvInvite;
    @BindView(R.id.et_invite)
    EditText mEtInvite;
    @BindView(R.id.ll_invite)
    LinearLayout mLlInvite;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_service)
    TextView mTvService;
    @BindView(R.id.bt_regist)
    Button mBtRegist;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    /**
     * Filled by DaggerSPComponent in inject(); regist uses it to store the phone and the
     * verification flag.
     */
    @Inject
    SPUtils mSPUtils;
    /**
     * Agreement tick state. It starts false, so checkData refuses registration until mIvCheck is
     * tapped once; a second tap unticks it.
     */
    private boolean isChecked;
    /**
     * Whether each password field shows plain text. Both start false, the state the toggles treat
     * as hidden.
     */
    private boolean isShowPsw;
    private boolean isShowPswAgain;
    /**
     * Request code given to startActivityForResult for the country picker and matched again in
     * onActivityResult.
     */
    private static final int COUNTRY_CODE_FORRESULT = 1;
    /**
     * Dialing code without the plus sign, shown by setCountryCode and sent with SMS requests. The
     * server lookup or the picker replaces it, and it becomes null if the picker returns no "code"
     * extra.
     */
    private String mCountryCode = "86";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_regist;
    }

    @Override
    protected void init() {
        // mRlToolbarContainer comes from BaseActivity; with it hidden, mIvReturn is the on-screen
        // back control.
        mRlToolbarContainer.setVisibility(View.GONE);
        setTitle(R.string.home_register_text);
        initClickListener();
    }

    @Override
    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    /**
     * 初始化点击事件监听
     */
    private void initClickListener() {
        // Every click stream is composed with bindToLifecycle, so the subscriptions end with the
        // activity's lifecycle instead of outliving it.
        ClickUtil.sigleClick(tvCountryCode).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent i = new Intent(RegistActivity.this,
                        CountryCodeActivity.class);
                // The current code is passed under "code", and onActivityResult reads the user's
                // choice back under the same key.
                i.putExtra("code", mCountryCode);
                startActivityForResult(i, COUNTRY_CODE_FORRESULT);
            }
        });
        ClickUtil.sigleClick(mTvGetVerify).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getSms();
            }
        });
        ClickUtil.sigleClick(mLlShowPsw).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The flag is flipped first, then applied: true switches to plain text
                // (HideReturnsTransformationMethod) with the show icon, and false switches back to
                // PasswordTransformationMethod with the hidden icon.
                isShowPsw = !isShowPsw;
                if (isShowPsw) {
                    mIvShowPsw.setBackgroundResource(R.drawable.login_show_password);
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvShowPsw.setBackgroundResource(R.drawable.login_do_not_show_the_password);
                    mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (!TextUtils.isEmpty(mEtPsw.getText()))
                    mEtPsw.setSelection(mEtPsw.getText().length());//调换的时候可以避免光标显示不一致的问题
            }
        });
        ClickUtil.sigleClick(mLlShowPswAgain).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Same toggle as above with its own flag, so the confirm field is shown or hidden
                // independently of the first password field.
                isShowPswAgain = !isShowPswAgain;
                if (isShowPswAgain) {
                    mIvShowPswAgain.setBackgroundResource(R.drawable.login_show_password);
                    mEtPswAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvShowPswAgain.setBackgroundResource(R.drawable.login_do_not_show_the_password);
                    mEtPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (!TextUtils.isEmpty(mEtPswAgain.getText()))
                    mEtPswAgain.setSelection(mEtPswAgain.getText().length());//调换的时候可以避免光标显示不一致的问题
            }
        });
        ClickUtil.sigleClick(mIvCheck).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only the icon and isChecked change here; the flag is read later, when checkData
                // runs on register.
                isChecked = !isChecked;
                if (isChecked) {
                    mIvCheck.setBackgroundResource(R.drawable.login_service_agreement_button_press);
                } else {
                    mIvCheck.setBackgroundResource(R.drawable.login_service_agreement_button_normal);
                }
            }
        });
        ClickUtil.sigleClick(mIvReturn).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        ClickUtil.sigleClick(mTvService).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toServiceHtml();
            }
        });
        ClickUtil.sigleClick(mBtRegist).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A failed check has already shown its toast, so the click simply returns without
                // sending anything.
                if (!checkData()) {
                    return;
                }
                regist();
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getSms() {
        // The phone is trimmed before the empty and format checks, so a field holding only spaces
        // counts as empty here.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(R.string.home_find_phone_empty);
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtils.showShortToast(R.string.home_find_input_correct_phone);
            return;
        }
        // The request carries mCountryCode, the phone and the argument 1, and delivers its result
        // on the main thread. checkMoudle sees every reply first, and only status 0 shows the sent
        // toast.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getVeriCode(mCountryCode,phone,1)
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
                    public void onNext(BaseMoudle<String> moudle) {
                        checkMoudle(moudle);
                        if (moudle.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.account_code_send);
                        }
                    }
                });
        // The countdown starts as soon as the request is issued, not when the reply arrives.
        // doOnSubscribe disables the button and shows "60s" at once. Each emitted value replaces
        // the text, so a value of 42 shows "42s", and completion restores the resend label and
        // clickability.
        MyUtils.countdown(60).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mTvGetVerify.setClickable(false);
                mTvGetVerify.setSelected(true);
                mTvGetVerify.setText("60s");
            }
        }).compose(RegistActivity.this.<Integer>bindToLifecycle())
                .subscribe(new Subscriber<Integer>() {
                               @Override
                               public void onCompleted() {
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
                           }
                );
    }

    /**
     * 跳转到注册服务协议界面
     */
    private void toServiceHtml() {
        // The progress indicator shown here is hidden in both onError and onNext.
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryRegisterProtocolData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<RegisterProtocolVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<RegisterProtocolVo> moudle) {
                        hideProgress();
                        // checkMoudle hands back the payload, and only a non-null payload opens
                        // WebActivity, with fromType 5 and the protocol content as the "url"
                        // extra.
                        RegisterProtocolVo vo = checkMoudle(moudle);
                        if (vo != null) {
                            Intent i = new Intent(RegistActivity.this, WebActivity.class);
                            i.putExtra("fromType", 5);
                            i.putExtra("url", vo.getContent());
                            startActivity(i);
                        }
                    }
                });
    }

    /**
     * 注册用户
     */
    private void regist() {
        // All four inputs are trimmed, so the password sent is the same trimmed text that
        // checkData validated.
        showProgress();
        final String phone = mEtPhone.getText().toString().trim();
        String verifyCode = mEtVerify.getText().toString().trim();
        String password = mEtPsw.getText().toString().trim();
        String inviteCode = mEtInvite.getText().toString().trim();
        // The password goes out as MD5Util.encode(password), not as typed. This request subscribes
        // on a new thread instead of the io scheduler used by the other calls.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .regist(phone, MD5Util.encode(password), verifyCode, inviteCode)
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
                    public void onNext(BaseMoudle<String> moudle) {
                        hideProgress();
                        checkMoudle(moudle);
                        if (moudle.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.home_register_success_text);
                            mSPUtils.putString("login_phone", phone);//账户手机号
                            //注册完成后需要重新进行实名认证(身份验证)
                            mSPUtils.putBoolean("is_c1_verify", false);
                            // RESULT_OK goes back to the activity that started this one for a
                            // result. finish only schedules teardown, so starting
                            // RealNameCertifyActivity right after it still works.
                            Intent i = new Intent();
                            setResult(RESULT_OK, i);
                            finish();
                            Intent intent = new Intent(RegistActivity.this, RealNameCertifyActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 检查输入数据
     *
     * @return
     */
    private boolean checkData() {
        // Checks run in this order and stop at the first failure with its toast: phone present,
        // phone format, code present, password present, no Chinese, at least 6 characters,
        // letters-and-digits rule, confirmation equal, agreement ticked. The presence tests use
        // raw text and the later tests use trimmed text, so a password of " abc12 " passes the
        // presence test but fails the length test at 5 characters.
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastUtils.showShortToast(R.string.home_find_telephone_empty);
            return false;
        }
        if (!StringUtils.isMobile(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShortToast(R.string.home_find_correct_phone);
            return false;
        }
        // The verification code is only checked for presence here, never for its format.
        if (TextUtils.isEmpty(mEtVerify.getText())) {
            ToastUtils.showShortToast(R.string.home_find_code_empty);
            return false;
        }
        if (TextUtils.isEmpty(mEtPsw.getText())) {
            ToastUtils.showShortToast(R.string.account_reset_old_empty);
            return false;
        }
        if (StringUtils.isChinese(mEtPsw.getText().toString().trim())) {
            ToastUtils.showShortToast(R.string.account_pw_not_chinese);
            return false;
        }
        if (mEtPsw.getText().toString().trim().length() < 6) {
            ToastUtils.showShortToast(R.string.account_reset_new_password);
            return false;
        }
        if (!StringUtils.isLetterDigit(mEtPsw.getText().toString().trim())) {
            ToastUtils.showShortToast(R.string.account_reset_new_password_error);
            return false;
        }
        // Both sides are trimmed before comparing, so "abc123 " and "abc123" count as matching.
        if (!mEtPsw.getText().toString().trim().equals(mEtPswAgain.getText().toString().trim())) {
            ToastUtils.showShortToast(R.string.account_reset_new_error);
            return false;
        }
        if (!isChecked) {
            ToastUtils.showShortToast(R.string.home_register_agree_protocol);
            return false;
        }
        return true;
    }

    @Override
    protected void loadData() {
        // Fetches the country list so the label starts with the code for the device locale.
        getCountryCode();
    }

    /*
   * 选择国家的code返回
   * @see android.app.Activity#onActivityResult(int, int,
   * android.content.Intent)
   */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data for the picker request changes the code, so
        // cancelling keeps the current one. A result without a "code" extra sets mCountryCode to
        // null, and setCountryCode then leaves the label as it was.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case COUNTRY_CODE_FORRESULT:
                        mCountryCode = data.getStringExtra("code");
                        setCountryCode();
                        break;
                }
            }
        }
    }

    /**
     * 从服务器获取国家区号
     */
    private void getCountryCode() {
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryCountryCode()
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
                        // On failure, a non-null code is reset to 86 while a null code stays null,
                        // and the label is refreshed either way.
                        if (mCountryCode != null) {
                            mCountryCode = "86";//默认是中国区号
                        }
                        setCountryCode();
                    }

                    @Override
                    public void onNext(BaseMoudle<List<NationData>> moudle) {
                        hideProgress();
                        // A null or empty list from checkMoudle falls through to the else branch
                        // and 86.
                        List<NationData> list = checkMoudle(moudle);
                        if (list != null && list.size() > 0) {
                            //获取当前国家对应的code
                            String country = Locale.getDefault().getCountry();
                            boolean flag = false;
                            for (NationData data : list) {
                                if (data.getAbbre().equals(country)) {
                                    mCountryCode = data.getCode();
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {//没有找到默认国家code，此时为86
                                mCountryCode = "86";
                            }
                        } else {
                            mCountryCode = "86";//默认是中国区号
                        }
                        setCountryCode();
                    }
                });
    }

    /**
     * 设置区号
     */
    private void setCountryCode() {
        // Skipped when the label is not bound or the code is null, which leaves the previous text.
        // Otherwise the code gets a "+" prefix, so "86" is shown as "+86".
        if (tvCountryCode != null && mCountryCode != null) {
            tvCountryCode.setText("+" + mCountryCode);
        }
    }
}
