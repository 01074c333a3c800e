/*
 * Base screen for activities: it injects SPUtils, applies the saved locale, inflates a shared
 * frame with toolbar, title, right-hand text or icon and a progress bar, and places each subclass
 * layout inside that frame before binding views and calling init, then loadData. Each instance
 * registers in App's activity list and listens on RxBus for app-wide restart or recreate events
 * until it is destroyed. onStop and onResume together track whether the app left the foreground,
 * so coming back shows a gesture or fingerprint lock. checkMoudle unwraps server responses and
 * forces a new login on auth failures.
 */
package com.garriro.tradingmarket.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.activity.FingerprintLockActivity;
import com.garriro.tradingmarket.mvc.account.activity.GestureLockActivity;
import com.garriro.tradingmarket.mvc.account.utils.FingerprintMUtil;
import com.garriro.tradingmarket.mvc.account.utils.FingerprintUtil;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.utils.AppUtil;
import com.garriro.tradingmarket.utils.MyUtils;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends RxFragmentActivity {
    protected FrameLayout fl_container;
    protected RelativeLayout mRlToolbarContainer;
    protected Toolbar mToolbar;
    protected TextView mTitle;
    protected ImageView mIvRight;
    protected View mTitleLine;
    protected TextView mTv_right_text;
    protected ContentLoadingProgressBar mIv_progress;
    protected Unbinder mUnbinder;
    /**
     * Assigned by inject(), which onCreate calls first because updateLanguage reads preferences
     * through it.
     */
    @Inject
    SPUtils mSPUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
        // The locale is applied before any layout is inflated so strings resolve in the saved
        // language.
        updateLanguage();
        // This is the platform setContentView(int), not the View override below, so layout_base
        // becomes the window content and its views can be looked up next.
        setContentView(R.layout.layout_base);
        mIv_progress = (ContentLoadingProgressBar) findViewById(R.id.progress);
        fl_container = (FrameLayout) findViewById(R.id.fl_container);
        mRlToolbarContainer = (RelativeLayout) findViewById(R.id.rl_toolbar_container);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) findViewById(R.id.title);
        mIvRight = (ImageView) findViewById(R.id.iv_right_icon);
        mTitleLine = findViewById(R.id.view_title_line);
        StatusBarUtil.setTransparentForImageView(this, mToolbar);
        mTv_right_text = (TextView) findViewById(R.id.tv_right_text);
        // Goes through the overridden setContentView(View), which adds the subclass layout into
        // fl_container; it depends on fl_container having been found above.
        setContentView(LayoutInflater.from(this).inflate(getLayoutId(), null));
        initToolbar();
        // Binding happens after the subclass layout is attached so ButterKnife can find its views,
        // and init and loadData then see bound fields.
        mUnbinder = ButterKnife.bind(this);
        init();
        loadData();

        // 入栈
        App.push(this);
        // Events are handled on the main thread; bindToLifecycle, called from onCreate, ends the
        // subscription when this activity is destroyed.
        RxBus.getInstance().toObservable(CommonRxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())    // 指定接收的线程(主线程)
                .subscribeOn(Schedulers.io())        // 指定订阅的线程(耗时线程)
                .compose(this.<CommonRxEvent>bindToLifecycle())
                .subscribe(new Action1<CommonRxEvent>() {
                    @Override
                    public void call(CommonRxEvent rxEvent) {
                        // Type 5 reapplies the locale, finishes every registered activity and
                        // starts MainActivity with CLEAR_TOP; type 8 only recreates this activity.
                        // Every subscribed BaseActivity handles each event.
                        if (rxEvent.getType() == 5) {//重新启动到主页
                            updateLanguage();
                            App.exitApp();
                            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        if (rxEvent.getType() == 8) {//当前Activity重新刷新
                            recreate();
                        }
                    }
                });
    }

    /**
     * With a saved language the locale is built from language and country (e.g. "zh" and "TW" give
     * zh_TW); with none, the device default is used. It is written into this Resources
     * configuration so later lookups use it.
     */
    private void updateLanguage() {
        String language = mSPUtils.getString("language");
        String country = mSPUtils.getString("country");
        Locale locale;
        if (!TextUtils.isEmpty(language)) {
            locale = new Locale(language, country);
        } else {
            locale = Locale.getDefault();
        }
        //通过获取资源找到配置文件
        Resources resources = getResources();
        //获取屏幕的信息
        DisplayMetrics dm = resources.getDisplayMetrics();
        //获取配置
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * 设置视图内容
     *
     * @param view 填充的View
     */
    @Override
    public void setContentView(View view) {
        // Each view passed here fills fl_container in both dimensions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        fl_container.addView(view, layoutParams);
    }

    protected abstract int getLayoutId();

    /**
     * 设置Title，区别要resourceID
     *
     * @param title
     */
    protected void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int resourceId) {
        // Resolves the string id and sends it to the toolbar's mTitle view rather than the window
        // title.
        setTitle(getResources().getString(resourceId));
    }

    /**
     * 设置右部的文字
     *
     * @param title
     */
    protected void setRightMenuText(String title) {
        mTv_right_text.setVisibility(View.VISIBLE);
        mTv_right_text.setText(title);
    }

    /**
     * 设置右部的图片
     *
     * @param icon_resource
     */
    protected void setRightIvIcon(int icon_resource) {
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(icon_resource);
    }

    protected void setRightMenuClick(View.OnClickListener onClickListener) {
        // Only the right-hand text view receives the listener, not mIvRight.
        mTv_right_text.setOnClickListener(onClickListener);
    }

    /**
     * setContentView之后调用
     */
    protected abstract void init();

    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    /**
     * 初始Toolbar
     */
    protected void initToolbar() {
        // Clearing the toolbar's own title leaves mTitle as the only visible title; tapping the
        // navigation icon acts like the back button.
        mToolbar.setTitle(null);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    protected void startActivity(Class clz) {
        startActivity(new Intent(this, clz));
    }

    protected void startActivityAndFinish(Class clz) {
        startActivity(new Intent(this, clz));
        finish();
    }
    /**
     * 以下是回调函数
     */

    @Override
    protected void onResume() {
        super.onResume();
        //记录应用此应用，是否是切入前台
        if (!App.isLive) {
            // isLive is false only after an onStop found the app out of the foreground; resetting
            // it first keeps the next onResume from launching the lock again.
            App.isLive = true;
            // Gesture lock wins; fingerprint is tried only when gesture is off, the saved flag is
            // on and the helper reports it usable, FingerprintMUtil on API 23 and above,
            // FingerprintUtil below.
            if (GestureUtil.getInstance().getOpenOrOffGesture()) {//开启了手势
                startActivity(GestureLockActivity.class);
            } else if (mSPUtils.getBoolean("is_fingerprint_open", false)) {//开启了指纹
                int version = Build.VERSION.SDK_INT;
                if (version >= 23) {
                    boolean isCanFinger = FingerprintMUtil.isCanFinger();
                    if (isCanFinger) {//可以使用
                        startActivity(FingerprintLockActivity.class);
                    }
                } else {
                    boolean isCanFinger = FingerprintUtil.isCanFinger();
                    if (isCanFinger) {//可以使用
                        startActivity(FingerprintLockActivity.class);
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //记录应用此应用，没在前台
        if (!AppUtil.isAppOnForeground(this)) {
            // Stopping one screen while the app stays in front does not clear the flag, so moving
            // between screens shows no lock.
            App.isLive = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        MyUtils.fixInputMethodManagerLeak(this);
        // After pop, exitApp no longer reaches this activity.
        hideProgress();
        // 出栈
        App.pop(this);
    }

    protected void showProgress() {
        // Visibility changes only when the bar is not already shown.
        if (mIv_progress != null && mIv_progress.getVisibility() != View.VISIBLE) {
            mIv_progress.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (mIv_progress != null) {
            mIv_progress.setVisibility(View.GONE);
        }
    }

    /**
     * Status 0 returns the payload; any other status shows the server's error message as a short
     * toast and returns null, so callers must check for null. 401 and 4004 also open LoginActivity
     * with isForcequit set, finish all registered activities, clear App.mToken and finish this
     * one; e.g. status 500 only toasts.
     */
    public <T> T checkMoudle(BaseMoudle<T> moudle) {
        if (moudle.getStatusCode() == 0) {
            return moudle.getContent();
        } else {
            switch (moudle.getStatusCode()) {
                case 401:
                    //重新登录
                    startActivity(new Intent(this, LoginActivity.class).putExtra("isForcequit", true));
                    App.exitApp();
                    App.mToken = "";
                    finish();
                    break;
                case 4004:
                    //重新登录
                    startActivity(new Intent(this, LoginActivity.class).putExtra("isForcequit", true));
                    App.exitApp();
                    App.mToken = "";
                    finish();
                    break;
            }
            ToastUtils.showShortToast(moudle.getErrorMessage());
            return null;
        }
    }
}
