package com.garriro.tradingmarket.mvc;

import android.text.TextUtils;
import android.view.View;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.home.activity.GuideActivity;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.utils.SPUtils;

import javax.inject.Inject;

/**
 * Launcher. Routes at once and finishes: first run (SP boot_count 0) to GuideActivity, no saved
 * login token to LoginActivity, otherwise MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Inject
    SPUtils mSPUtils;

    @Override
    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        mRlToolbarContainer.setVisibility(View.GONE);
        mTitleLine.setVisibility(View.GONE);
        // GuideActivity writes boot_count 1 when the user leaves it, so the guide shows only once.
        if (mSPUtils.getInt("boot_count") == 0) {
            startActivityAndFinish(GuideActivity.class);
        } else if (TextUtils.isEmpty(mSPUtils.getString("login_token", ""))) {
            startActivityAndFinish(LoginActivity.class);
        } else {
            startActivityAndFinish(MainActivity.class);
        }
    }

    @Override
    protected void loadData() {
    }
}
