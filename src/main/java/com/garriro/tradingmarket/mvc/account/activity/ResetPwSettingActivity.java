/*
 * Screen for changing the login password. A button tap runs resetPw, which checks the inputs
 * locally and, only if every check passes, sends MD5 hashes of the old and new passwords to the
 * server. The old password is compared with the hash kept in SPUtils under old_login_pw. On a
 * successful reply that stored hash is replaced with the hash of the new password, and the screen
 * closes. Nothing is loaded when the screen opens.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.ui.PwEditTextRelativeLayout;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPwSettingActivity extends BaseActivity {

    @BindView(R.id.rl_pw_old)
    PwEditTextRelativeLayout mRlPwOld;
    @BindView(R.id.rl_pw_new)
    PwEditTextRelativeLayout mRlPwNew;
    @BindView(R.id.rl_pw_new_confirm)
    PwEditTextRelativeLayout mRlPwNewConfirm;
    @BindView(R.id.bt_reset)
    Button mBtReset;
    @Inject
    SPUtils mSPUtils;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_reset_pw_setting;
    }

    @Override
    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {
        setTitle(R.string.account_reset_login_password);
        initListener();
    }

    @Override
    protected void loadData() {

    }

    private void initListener() {
        mBtReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPw();
            }
        });

    }

    private void resetPw() {
        // The checks run in a fixed order and stop at the first failure with one toast: old
        // password empty, old password mismatch, new password empty, new password contains
        // Chinese, shorter than 6, fails isLetterDigit, confirmation differs.
        final String old = mRlPwOld.getText();
        final String new_pw = mRlPwNew.getText();
        String new_pw_confirm = mRlPwNewConfirm.getText();
        if (TextUtils.isEmpty(old)) {
            ToastUtils.showShortToast(R.string.account_reset_old_password);
            return;
        }
        // the stored value is the MD5 of the current login password
        if (!mSPUtils.getString("old_login_pw").equals(MD5Util.encode(old))) {
            ToastUtils.showShortToast(R.string.account_reset_old_error);
            return;
        }
        if (TextUtils.isEmpty(new_pw)) {
            ToastUtils.showShortToast(R.string.account_reset_old_empty);
            return;
        }
        if (StringUtils.isChinese(new_pw)) {
            ToastUtils.showShortToast(R.string.account_pw_not_chinese);
            return;
        }
        // length counts UTF-16 chars; for example, "abc12" (5) is refused and "abc123" (6) passes
        // this check.
        if (new_pw.length() < 6) {
            ToastUtils.showShortToast(R.string.account_reset_new_password);
            return;
        }
        if (!(StringUtils.isLetterDigit(new_pw))) {
            ToastUtils.showShortToast(R.string.account_reset_new_password_error);
            return;
        }
        if (!new_pw.equals(new_pw_confirm)) {
            ToastUtils.showShortToast(R.string.account_reset_new_error);
            return;
        }
        // Both passwords are hashed again for the request, so the server receives only hashes; the
        // final new_pw stays readable for the success handler.
        showProgress();
        RetrofitManager
                .getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .resetPw(MD5Util.encode(old), MD5Util.encode(new_pw))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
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
                        // Only status code 0 updates the stored hash and closes the screen; any
                        // other code leaves the user on the form with the old hash still stored.
                        if (moudle.getStatusCode()==0){
                            mSPUtils.putString("old_login_pw", MD5Util.encode(new_pw));
                            ToastUtils.showShortToast(R.string.account_reset_new_success);
                            finish();
                        }
                    }
                });


    }
}
