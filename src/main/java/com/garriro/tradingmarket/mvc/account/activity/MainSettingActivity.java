/*
 * Shows the account settings screen and keeps its choices in SPUtils: a display currency, CNY or
 * USD, and an app language, simplified Chinese, traditional Chinese or English. init marks the
 * current selections, taking the currency from the stored "unit" key and the language from the
 * configuration's locale. onClick updates the check images and selected labels, saves new choices,
 * opens the other setting screens, or logs out. Language changes are announced on RxBus after they
 * are saved. Logging out calls the account service off the main thread and, on a zero status code,
 * clears the stored token and returns to the login screen.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.WebActivity;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.ui.AccountItemRelativeLayout;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置（语言，币种等）
 */
public class MainSettingActivity extends BaseActivity {

    @BindView(R.id.rl_1)
    AccountItemRelativeLayout rl1;
    @BindView(R.id.rl_3)
    AccountItemRelativeLayout rl3;
    @BindView(R.id.rl_4)
    AccountItemRelativeLayout rl4;
    @BindView(R.id.rl_5)
    AccountItemRelativeLayout rl5;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    /**
     * Set in inject(); judgeUnit and every save in onClick use it, so injection must happen before
     * init runs.
     */
    @Inject
    SPUtils mSPUtils;

    @BindView(R.id.rl_changeunit_cny)
    RelativeLayout mRlChangeunitCny;
    @BindView(R.id.iv_checkbox_cny)
    ImageView mIvCheckboxCny;
    @BindView(R.id.rl_changeunit_usd)
    RelativeLayout mRlChangeunitUsd;
    @BindView(R.id.iv_checkbox_usd)
    ImageView mIvCheckboxUsd;
    @BindView(R.id.iv_icon_changeunit)
    ImageView mIvIconChangeunit;
    @BindView(R.id.iv_checkbox_chs)
    ImageView mIvCheckboxChs;
    @BindView(R.id.rl_changelanguage_chs)
    RelativeLayout mRlChangelanguageChs;
    @BindView(R.id.iv_checkbox_cht)
    ImageView mIvCheckboxCht;
    @BindView(R.id.rl_changelanguage_cht)
    RelativeLayout mRlChangelanguageCht;
    @BindView(R.id.iv_checkbox_eng)
    ImageView mIvCheckboxEng;
    @BindView(R.id.rl_changelanguage_eng)
    RelativeLayout mRlChangelanguageEng;
    @BindView(R.id.tv_type_rmbtext)
    TextView mTvTypeRmbtext;
    @BindView(R.id.tv_type_usdtext)
    TextView mTvTypeUsdtext;
    @BindView(R.id.iv_icon_changelanguage)
    ImageView mIvIconChangelanguage;
    @BindView(R.id.tv_changelanguage_zhhk)
    TextView mTvChangelanguageZhhk;
    @BindView(R.id.tv_changelanguage_zh)
    TextView mTvChangelanguageZh;
    @BindView(R.id.tv_changelanguage_en)
    TextView mTvChangelanguageEn;

    public MainSettingActivity() {
    }

    @Override
    protected void inject() {
        // Builds a new SP component on each call and fills this activity's injected members
        // through it.
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_main_setting;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void init() {
        setTitle(R.string.account_setting);
        Resources resources = this.getResources();
        resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The language marked as chosen comes from the configuration's locale, not from the
        // "language" key that changeLanguageEnvironment saves, so it reflects the locale the
        // resources currently use.
        judgeLangeuage(config, config.locale.getLanguage());
        judgeUnit();
    }

    /**
     * Marks the currency stored under "unit": a missing or empty value falls back to CNY, as does
     * "CNY", and "USD" marks USD; any other string matches neither case and leaves the views as
     * they were.
     */
    private void judgeUnit() {
        String unit = mSPUtils.getString("unit");

        // TextUtils.isEmpty covers null as well as an empty string, which also keeps the string
        // switch below from throwing on a null value.
        if (TextUtils.isEmpty(unit)) {
            mIvCheckboxCny.setImageResource(R.drawable.check_box_press);
            mIvCheckboxUsd.setImageResource(R.drawable.check_box_normal);
            mTvTypeRmbtext.setSelected(true);
            mTvTypeUsdtext.setSelected(false);
            return;
        }

        switch (unit) {
            case "CNY":
                mIvCheckboxCny.setImageResource(R.drawable.check_box_press);
                mIvCheckboxUsd.setImageResource(R.drawable.check_box_normal);
                mTvTypeRmbtext.setSelected(true);
                mTvTypeUsdtext.setSelected(false);
                break;
            case "USD":
                mIvCheckboxCny.setImageResource(R.drawable.check_box_normal);
                mIvCheckboxUsd.setImageResource(R.drawable.check_box_press);
                mTvTypeRmbtext.setSelected(false);
                mTvTypeUsdtext.setSelected(true);
                break;
        }
    }

    /**
     * Marks one language row from the locale. zh with country TW checks the traditional row; zh
     * with any other country, such as CN, HK or none, checks the simplified row; en checks
     * English; another language, e.g. fr, changes nothing. Only the chosen row's image is set, and
     * the other two keep their current images.
     */
    private void judgeLangeuage(Configuration config, String language) {
        switch (language) {
            case "zh":
                String country = config.locale.getCountry();

                // The TW case is the one that selects the Zhhk label, matching the "TW" country
                // saved when the traditional row is clicked.
                if (country.equals("TW")) {
                    mIvCheckboxCht.setImageResource(R.drawable.check_box_press);
                    mTvChangelanguageZh.setSelected(false);
                    mTvChangelanguageZhhk.setSelected(true);
                    mTvChangelanguageEn.setSelected(false);
                } else {
                    mIvCheckboxChs.setImageResource(R.drawable.check_box_press);
                    mTvChangelanguageZh.setSelected(true);
                    mTvChangelanguageZhhk.setSelected(false);
                    mTvChangelanguageEn.setSelected(false);
                }

                break;
            case "en":
                mIvCheckboxEng.setImageResource(R.drawable.check_box_press);
                mTvChangelanguageZh.setSelected(false);
                mTvChangelanguageZhhk.setSelected(false);
                mTvChangelanguageEn.setSelected(true);
                break;
        }

    }

    /**
     * One handler serves all ten clickable views and dispatches on view id; the binder's listeners
     * call it for each of them.
     */
    @OnClick({R.id.rl_1, R.id.rl_changeunit_cny, R.id.rl_changeunit_usd, R.id.rl_3, R.id.rl_4, R.id.rl_5
    , R.id.rl_changelanguage_chs, R.id.rl_changelanguage_cht, R.id.rl_changelanguage_eng,R.id.tv_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                startActivity(RefreshRateSettingActivity.class);
                break;
            // The image, the label state and the stored "unit" are set together, so a later
            // judgeUnit call reads back the same choice, e.g. "USD" after the USD row is tapped.
            case R.id.rl_changeunit_cny:
                mIvCheckboxCny.setImageResource(R.drawable.check_box_press);
                mIvCheckboxUsd.setImageResource(R.drawable.check_box_normal);
                mTvTypeRmbtext.setSelected(true);
                mTvTypeUsdtext.setSelected(false);
                mSPUtils.putString("unit", "CNY");
                break;
            case R.id.rl_changeunit_usd:
                mIvCheckboxCny.setImageResource(R.drawable.check_box_normal);
                mIvCheckboxUsd.setImageResource(R.drawable.check_box_press);
                mTvTypeRmbtext.setSelected(false);
                mTvTypeUsdtext.setSelected(true);
                mSPUtils.putString("unit", "USD");
                break;
            case R.id.rl_3:
                // An explicit Intent is built here because an extra is needed; the other rows go
                // through the base class's startActivity(Class).
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("fromType", 0);
                startActivity(intent);
                break;
            case R.id.rl_4:
                startActivity(SuggestSettingActivity.class);
                break;
            case R.id.rl_5:
                startActivity(AboutSettingActivity.class);
                break;
            // Each language row resets the other two rows' images before saving, so after any
            // language-row tap exactly one row shows the pressed image.
            case R.id.rl_changelanguage_chs:
                mIvCheckboxChs.setImageResource(R.drawable.check_box_press);
                mIvCheckboxCht.setImageResource(R.drawable.check_box_normal);
                mIvCheckboxEng.setImageResource(R.drawable.check_box_normal);
                changeLanguageEnvironment("zh", "CN");
                mTvChangelanguageZh.setSelected(true);
                mTvChangelanguageZhhk.setSelected(false);
                mTvChangelanguageEn.setSelected(false);
                break;
            case R.id.rl_changelanguage_cht:
                mIvCheckboxChs.setImageResource(R.drawable.check_box_normal);
                mIvCheckboxCht.setImageResource(R.drawable.check_box_press);
                mIvCheckboxEng.setImageResource(R.drawable.check_box_normal);
                changeLanguageEnvironment("zh", "TW");
                mTvChangelanguageZh.setSelected(false);
                mTvChangelanguageZhhk.setSelected(true);
                mTvChangelanguageEn.setSelected(false);
                break;
            case R.id.rl_changelanguage_eng:
                mIvCheckboxChs.setImageResource(R.drawable.check_box_normal);
                mIvCheckboxCht.setImageResource(R.drawable.check_box_normal);
                mIvCheckboxEng.setImageResource(R.drawable.check_box_press);
                // English saves an empty country, so the stored pair carries no region code.
                changeLanguageEnvironment("en","");
                mTvChangelanguageZh.setSelected(false);
                mTvChangelanguageZhhk.setSelected(false);
                mTvChangelanguageEn.setSelected(true);
                break;
            case R.id.tv_login_out:
                loginOut();
                break;
        }
    }

    /**
     * Writes the language and country keys, then posts a CommonRxEvent built with 5 on the shared
     * RxBus so subscribers learn of the change; saving first means anything reacting to the event
     * can already read the new values.
     */
    private void changeLanguageEnvironment(String language, String country) {
        //保存
        mSPUtils.putString("language", language);
        mSPUtils.putString("country", country);
        RxBus.getInstance().post(new CommonRxEvent(5));
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // The progress indicator shown here is hidden again in both onError and onNext.
        showProgress();
        // subscribeOn moves the network call to the io scheduler wherever it sits in the chain,
        // and observeOn delivers results on the main thread, which the view and activity calls in
        // the callbacks require.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).loginOut()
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
                        // Only status code 0 counts as a completed logout; any other code leaves
                        // the user on this screen after checkMoudle has been called.
                        if (moudle.getStatusCode() == 0) {
                            // Starts the login screen and finishes this one, then runs App.exitApp
                            // and clears both the in-memory token and the saved "login_token".
                            MainSettingActivity.this.startActivityAndFinish(LoginActivity.class);
                            App.exitApp();
                            App.mToken = "";
                            mSPUtils.putString("login_token","");
                        }
                    }
                });
    }
}
