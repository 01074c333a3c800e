/*
 * Signs a user in by account and password, then either opens the main screen or, when started for
 * a gesture or fingerprint flow, returns RESULT_OK to its caller. init reads the launch extras,
 * may delete the stored token, prefills the last account and wires the click handlers. The login
 * button validates both fields and sends the account with an MD5 hash of the password. A
 * successful response stores the token, account and account flags in SPUtils and makes sure the
 * stored gesture map has an entry for this account. Registration is started for a result so the
 * account field can be refilled on return.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaeger.library.StatusBarUtil;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.mvc.model.GestureData;
import com.garriro.tradingmarket.mvc.model.LoginToken;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_account) ImageView mIvAccount;
    @BindView(R.id.et_account) EditText mEtAccount;
    @BindView(R.id.tv_account_error) TextView mTvAccountError;
    @BindView(R.id.ll_account) LinearLayout mLlAccount;
    @BindView(R.id.iv_psw) ImageView mIvPsw;
    @BindView(R.id.iv_clear) ImageView mIvClear;
    @BindView(R.id.et_psw) EditText mEtPsw;
    @BindView(R.id.tv_psw_error) TextView mTvPswError;
    @BindView(R.id.ll_psw) LinearLayout mLlPsw;
    @BindView(R.id.ll_show_psw) LinearLayout mLlShowPsw;
    @BindView(R.id.ll_forget_psw) LinearLayout mLlForgetPsw;
    @BindView(R.id.bt_login) Button mBtLogin;
    @BindView(R.id.tv_regist) TextView mTvRegist;
    @BindView(R.id.iv_show_psw) ImageView mIvShowPsw;

    // 参数
    @Inject SPUtils mSPUtils;

    // 标志
    private boolean isShowPsw;// 是否可以看见当前的密码
    /**
     * Both flags are set from the launch extras in init. When either is true, a successful login
     * and the back key return to the caller instead of opening the main screen or exiting the app.
     */
    private boolean isGestureIn = false;
    private boolean isFingerprint = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_login;
    }

    @Override
    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {
        mRlToolbarContainer.setVisibility(View.GONE);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);

        isGestureIn = getIntent().getBooleanExtra("gusture", false);
        isFingerprint = getIntent().getBooleanExtra("fingerprint", false);
        // A forced quit drops the stored login token first, so the session is cleared even if the
        // user leaves without logging in.
        boolean isForcequit = getIntent().getBooleanExtra("isForcequit", false);
        if(isForcequit) {
            mSPUtils.delete("login_token");
        }
        // The prefill happens before initClickListener adds the text watcher, so it does not pass
        // through the watcher that sets the clear icon's visibility.
        String account = mSPUtils.getString("login_phone");
        if(!TextUtils.isEmpty(account)) {
            mEtAccount.setText(account);
            mEtAccount.setSelection(account.length());
        }
        initClickListener();
    }

    private void initClickListener() {
        // Each click stream is bound to the activity lifecycle, so the subscriptions end with the
        // activity instead of calling into destroyed views.
        ClickUtil.sigleClick(mIvClear).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mEtAccount.setText("");
            }
        });

        ClickUtil.sigleClick(mBtLogin).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(checkData()) {
                    login();
                }
            }
        });
        ClickUtil.sigleClick(mLlShowPsw).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // isShowPsw starts false, so the first tap shows the password and each later tap
                // flips it back. The cursor is then moved to the end so it stays after the text.
                isShowPsw = !isShowPsw;
                if(isShowPsw) {
                    mIvShowPsw.setBackgroundResource(R.drawable.login_show_password);
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvShowPsw.setBackgroundResource(R.drawable.login_do_not_show_the_password);
                    mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if(!TextUtils.isEmpty(mEtPsw.getText())) {
                    mEtPsw.setSelection(mEtPsw.getText().length());
                }
            }
        });
        ClickUtil.sigleClick(mLlForgetPsw).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toFindPsw();
            }
        });
        ClickUtil.sigleClick(mTvRegist).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toRegist();
            }
        });

        // EditText文本变化监听
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the account field has text, and it is hidden
                // again once the clear button empties the field.
                if(s.length() == 0) {
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Returns true only when both fields are non-empty. The account is checked first, so with both
     * fields empty only the account toast appears.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mEtAccount.getText())) {
            ToastUtils.showShortToast(R.string.home_login_account_empty);
            return false;
        } else if (TextUtils.isEmpty(mEtPsw.getText())) {
            ToastUtils.showShortToast(R.string.account_reset_old_empty);
            return false;
        }
        return true;
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so the callbacks
     * can touch views. Only the MD5 hash of the password is passed to the service call.
     */
    private void login() {
        showProgress();
        final String act = mEtAccount.getText().toString();
        final String psw = mEtPsw.getText().toString();
        String pswMD5 = MD5Util.encode(psw);
        // 网络请求
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .login(act, pswMD5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<LoginToken>>() {
                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the progress is hidden and the throwable's message is shown;
                        // nothing is stored.
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }
                    @Override
                    public void onNext(BaseMoudle<LoginToken> moudle) {
                        hideProgress();
                        // checkMoudle yields the token or null. On null the progress is already
                        // hidden and the screen stays as it is.
                        LoginToken token = checkMoudle(moudle);
                        if(token != null) {

                            // The token is both persisted and kept in the static App.mToken, so it
                            // is available in memory as well as in storage.
                            mSPUtils.putString("login_token", token.getToken());
                            App.mToken = token.getToken();

                            // The MD5 of the password is computed again here and stored under
                            // old_login_pw.
                            mSPUtils.putString("old_login_pw", MD5Util.encode(psw));
                            mSPUtils.putString("login_phone", act);// 记录登录的账号
                            mSPUtils.putBoolean("is_bind_email", token.isBindEmail());
                            mSPUtils.putBoolean("is_set_pay_pw", token.isBindPaypwd());
                            mSPUtils.putBoolean("is_c1_verify", token.isC1Authenticated());
                            mSPUtils.putBoolean("is_c2_verify", token.isC2Authenticated());

                            // 设置手势密码
                            if("".equals(mSPUtils.getString("gesture_info", ""))) {
                                // 当keys和values都是空时，是第一次使用该app，需要新建一个GestureData给当前账号
                                HashMap<String, GestureData> map = new HashMap<String, GestureData>();
                                // When the stored gesture map is absent or empty, a new map
                                // holding only this account's entry is written.
                                GestureData gesture = new GestureData(act, false, false, null);
                                map.put(act, gesture);
                                mSPUtils.putString("gesture_info", JSON.toJSONString(map));
                            } else if (GestureUtil.getInstance().isNewUser(act)) {// 修改当前登录用户的GestureData---手势
                                // 当当前的账号是第一次登录时，需要新建数据
                                HashMap<String, GestureData> map = JSON.parseObject(
                                        mSPUtils.getString("gesture_info"),
                                        new TypeReference<HashMap<String, GestureData>>(){});
                                // For an account that GestureUtil reports as new, the stored JSON
                                // map is parsed, this account's entry is added and the whole map
                                // is written back, so other accounts' entries are kept. A known
                                // account's entry is left untouched.
                                GestureData gesture = new GestureData(act, false, false, null);
                                map.put(act, gesture);
                                mSPUtils.putString("gesture_info", JSON.toJSONString(map));
                            }
                            // When opened for a gesture or fingerprint flow, the activity finishes
                            // with RESULT_OK so the caller resumes. Otherwise it opens the main
                            // screen and drops this one.
                            if (isGestureIn || isFingerprint) {
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                startActivityAndFinish(MainActivity.class);
                            }
                        }
                    }
                });
    }

    private void toFindPsw() {
        startActivity(FindPswActivity.class);
    }

    private void toRegist() {
        Intent intent = new Intent(this, RegistActivity.class) ;
        // Request code 1 is the code that onActivityResult checks before refilling the account.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from registration reloads login_phone into the account field,
        // with the cursor at the end; other results leave the field as it is.
        if(resultCode == RESULT_OK && requestCode == 1) {
            String account = mSPUtils.getString("login_phone");
            if(!TextUtils.isEmpty(account)) {
                mEtAccount.setText(account);
                mEtAccount.setSelection(account.length());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from a gesture or fingerprint flow gets the default handling. Otherwise the
        // activity finishes, App.exitApp is called, and the key is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if( isGestureIn ||  isFingerprint) {
                return super.onKeyDown(keyCode, event);
            } else {
                finish();
                App.exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void loadData() {

    }
}
