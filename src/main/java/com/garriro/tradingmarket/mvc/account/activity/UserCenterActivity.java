/*
 * Paints the account's security rows from stored values (SPUtils and GestureUtil) and never from
 * the views themselves. init wires the rows and the two switches, subscribes to the
 * UserCenterEvent codes 0 to 3 so a change made on a setting screen shows at once, and paints once
 * from storage. loadData then fetches the user info, stores the verification and email flags and
 * paints again. Both switch listeners share the mUpdating guard, and every setChecked made by the
 * code is wrapped in it, so only the user's taps reach the listeners.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.utils.FingerprintMUtil;
import com.garriro.tradingmarket.mvc.account.utils.FingerprintUtil;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.mvc.model.UserInfoData;
import com.garriro.tradingmarket.rxevent.UserCenterEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 个人中心: the account's security states and the screens that change them (real name, email,
 * login and trade passwords, gesture lock), plus the fingerprint-unlock switch. The rows follow
 * the UserCenterEvent codes the setting screens post: 0 email, 1 real name, 2 trade password,
 * 3 gesture.
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by inject(); it must be set before init runs, because showStates reads it there.
     */
    @Inject
    SPUtils mSPUtils;

    private TextView mTvPhone;
    private TextView mTvRealName;
    private TextView mTvEmail;
    private TextView mTvTradePwLabel;
    private TextView mTvTradePw;
    private SwitchButton mSbGesture;
    private View mRlGestureModify;
    private SwitchButton mSbFinger;

    /** Set while the code moves a switch, so its listener ignores the change. */
    private boolean mUpdating;

    @Override
    protected void inject() {
        // Builds the component with no module arguments and fills the SPUtils fields.
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void init() {
        setTitle(R.string.scr_uc_title);
        mTvPhone = (TextView) findViewById(R.id.tv_uc_phone);
        mTvRealName = (TextView) findViewById(R.id.tv_uc_realname);
        mTvEmail = (TextView) findViewById(R.id.tv_uc_email);
        mTvTradePwLabel = (TextView) findViewById(R.id.tv_uc_trade_pw_label);
        mTvTradePw = (TextView) findViewById(R.id.tv_uc_trade_pw);
        mSbGesture = (SwitchButton) findViewById(R.id.sb_uc_gesture);
        mRlGestureModify = findViewById(R.id.rl_uc_gesture_modify);
        mSbFinger = (SwitchButton) findViewById(R.id.sb_uc_finger);
        findViewById(R.id.rl_uc_realname).setOnClickListener(this);
        findViewById(R.id.rl_uc_email).setOnClickListener(this);
        findViewById(R.id.rl_uc_login_pw).setOnClickListener(this);
        findViewById(R.id.rl_uc_trade_pw).setOnClickListener(this);
        mRlGestureModify.setOnClickListener(this);
        // The fingerprint row is offered only where the device can read a finger, the same test
        // BaseActivity makes before it shows the fingerprint lock.
        boolean canFinger = Build.VERSION.SDK_INT >= 23 ? FingerprintMUtil.isCanFinger() : FingerprintUtil.isCanFinger();
        // Hiding the row leaves the stored fingerprint flag as it is; showStates still sets the
        // switch from it.
        findViewById(R.id.rl_uc_finger).setVisibility(canFinger ? View.VISIBLE : View.GONE);

        mSbGesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes that showGesture or showStates make while they repaint.
                if (mUpdating) return;
                // When turned on, the switch snaps back to the stored state and the pattern setup
                // opens with type 0; the lock only turns on when the code 3 event arrives.
                if (isChecked) {
                    // The lock is on only once a pattern is saved (event code 3); until then the
                    // switch shows the stored state.
                    showGesture();
                    openGestureSetting(0);
                } else {
                    // An empty pattern switches the gesture lock off.
                    GestureUtil.getInstance().setGestureAnswer(null);
                    // Repaints from GestureUtil, so the switch and the modify row match the
                    // cleared pattern.
                    showGesture();
                    ToastUtils.showShortToast(R.string.scr_uc_gesture_off);
                }
            }
        });
        mSbFinger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mUpdating) return;
                // Only the stored flag changes; showStates reads it back the next time it paints.
                mSPUtils.putBoolean("is_fingerprint_open", isChecked);
            }
        });

        // One subscription for each code from 0 to 3; bindToLifecycle ends all of them with the
        // activity.
        for (int code = 0; code <= 3; code++) {
            // Copied to a final local so that the anonymous Action1 can choose the row that this
            // subscription updates.
            final int eventCode = code;
            RxBus.getInstance().toObservable(code, UserCenterEvent.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<UserCenterEvent>bindToLifecycle())
                    .subscribe(new Action1<UserCenterEvent>() {
                        @Override
                        public void call(UserCenterEvent event) {
                            // Codes 0 and 1 carry the row's new state text; every poster has
                            // already saved the new state in SP.
                            switch (eventCode) {
                                case 0:
                                    mTvEmail.setText(event.getMsg());
                                    break;
                                case 1:
                                    mTvRealName.setText(event.getMsg());
                                    break;
                                case 2:
                                    showTradePw();
                                    break;
                                case 3:
                                    showGesture();
                                    break;
                            }
                        }
                    });
        }
        // The first paint uses the stored values, so the rows show something before loadData's
        // request returns.
        showStates();
    }

    /**
     * Refreshes App.sUser and the stored real-name and email flags from user/user-info.
     */
    @Override
    protected void loadData() {
        // Hidden again in both onError and onNext.
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryUserInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseMoudle<UserInfoData>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<UserInfoData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<UserInfoData> moudle) {
                        hideProgress();
                        // checkMoudle gives null for a failed response, and then the states stay
                        // as they were painted.
                        UserInfoData user = checkMoudle(moudle);
                        if (user == null) return;
                        // Kept app-wide; showEmail reads the address from it.
                        App.sUser = user;
                        // Only the c1 flag drives the real-name row here; the c2 flag is only
                        // stored.
                        mSPUtils.putBoolean("is_c1_verify", user.isC1Authenticated());
                        mSPUtils.putBoolean("is_c2_verify", user.isC2Authenticated());
                        // A null or empty email counts as not bound.
                        mSPUtils.putBoolean("is_bind_email", !TextUtils.isEmpty(user.getEmail()));
                        // Repaints every row from the values just stored.
                        showStates();
                    }
                });
    }

    private void showStates() {
        // The phone row shows the stored login_phone value and is not updated from the fetched
        // user info.
        mTvPhone.setText(mSPUtils.getString("login_phone"));
        mTvRealName.setText(mSPUtils.getBoolean("is_c1_verify", false)
                ? R.string.account_authentication_finish : R.string.scr_uc_unverified);
        showEmail();
        showTradePw();
        showGesture();
        // The guard keeps the fingerprint listener from writing back the value it is being set to.
        mUpdating = true;
        mSbFinger.setChecked(mSPUtils.getBoolean("is_fingerprint_open", false));
        mUpdating = false;
    }

    /** The bound address when known, else 已绑定 / 未绑定. */
    private void showEmail() {
        // The stored flag decides first: if it is true but App.sUser is still null, for example
        // before loadData returns, the generic bound text shows.
        if (!mSPUtils.getBoolean("is_bind_email", false)) {
            mTvEmail.setText(R.string.scr_uc_unbound);
        } else if (App.sUser != null && !TextUtils.isEmpty(App.sUser.getEmail())) {
            mTvEmail.setText(App.sUser.getEmail());
        } else {
            mTvEmail.setText(R.string.account_email_binded);
        }
    }

    private void showTradePw() {
        // A missing flag reads as false, which gives the set-password label and the not-set text.
        boolean set = mSPUtils.getBoolean("is_set_pay_pw", false);
        mTvTradePwLabel.setText(set ? R.string.account_reset_modify_password : R.string.account_reset_set_password);
        mTvTradePw.setText(set ? R.string.account_reset_transfer_password : R.string.scr_uc_not_set);
    }

    private void showGesture() {
        // Read fresh on each call, so both the gesture listener and the code 3 event see the
        // current state.
        boolean open = GestureUtil.getInstance().getOpenOrOffGesture();
        mUpdating = true;
        mSbGesture.setChecked(open);
        mUpdating = false;
        // The modify row shows only while the lock is on.
        mRlGestureModify.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /** type 0 sets a new pattern, 1 changes the saved one; both ask for the login password first. */
    private void openGestureSetting(int type) {
        // The type extra tells the screen whether to set a new pattern or change the saved one.
        Intent intent = new Intent(this, ModifyGestureBeforeActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The rows open their setting screens; their results come back through the UserCenterEvent
        // subscriptions rather than through activity results.
        switch (v.getId()) {
            case R.id.rl_uc_realname:
                startActivity(RealNameCertifyActivity.class);
                break;
            case R.id.rl_uc_email:
                startActivity(BindEmailSettingActivity.class);
                break;
            case R.id.rl_uc_login_pw:
                startActivity(ResetPwSettingActivity.class);
                break;
            case R.id.rl_uc_trade_pw:
                startActivity(ResetTPwSettingActivity.class);
                break;
            case R.id.rl_uc_gesture_modify:
                openGestureSetting(1);
                break;
        }
    }
}
