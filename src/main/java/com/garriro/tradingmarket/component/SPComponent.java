/*
 * Declares the entry points for filling SPUtils members into app objects. Each method takes one
 * object, and DaggerSPComponent routes it to the injector built for that exact type. There are
 * twenty-six overloads and no provision methods, so callers can inject into these types but never
 * obtain an SPUtils directly.
 */
package com.garriro.tradingmarket.component;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.SplashActivity;
import com.garriro.tradingmarket.mvc.account.activity.AddBankCardActivity;
import com.garriro.tradingmarket.mvc.account.activity.AddZFBAccountActivity;
import com.garriro.tradingmarket.mvc.account.activity.ApllyTobecameCSActivity;
import com.garriro.tradingmarket.mvc.account.activity.BindEmailSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.CashdepositRecordActivity;
import com.garriro.tradingmarket.mvc.account.activity.CloudShopStatusActivity;
import com.garriro.tradingmarket.mvc.account.activity.MainSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.ModifyGestureBeforeActivity;
import com.garriro.tradingmarket.mvc.account.activity.RealNameCertifyActivity;
import com.garriro.tradingmarket.mvc.account.activity.RefreshRateSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.ResetPwSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.ResetTPwSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.UserCenterActivity;
import com.garriro.tradingmarket.mvc.account.activity.VirtualCoinOutActivity;
import com.garriro.tradingmarket.mvc.account.fragment.AccountFragment;
import com.garriro.tradingmarket.mvc.account.fragment.MoneyOutFragment;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.mvc.home.activity.GuideActivity;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketActivity;
import com.garriro.tradingmarket.mvc.home.activity.RegistActivity;
import com.garriro.tradingmarket.mvc.home.activity.SetAverageActivity;

import dagger.Component;

/**
 * SPUtils 注入组件
 */
@Component
public interface SPComponent {
    /**
     * Overloads resolve on the argument's declared type, so a subclass passed through a
     * BaseActivity reference reaches this method rather than its own.
     */
    void inject(BaseActivity activity);

    void inject(SplashActivity activity);

    void inject(MainActivity activity);

    void inject(LoginActivity activity);

    void inject(MainSettingActivity activity);

    void inject(ResetPwSettingActivity activity);

    /**
     * The App can be injected like any screen, provided it calls this method on itself.
     */
    void inject(App app);

    void inject(VirtualCoinOutActivity activity);

    void inject(AccountFragment fragment);

    void inject(MoneyOutFragment fragment);

    void inject(AddBankCardActivity activity);

    void inject(AddZFBAccountActivity activity);

    void inject(BindEmailSettingActivity activity);

    void inject(UserCenterActivity activity);

    void inject(ResetTPwSettingActivity activity);

    void inject(RealNameCertifyActivity activity);

    /**
     * Whoever constructs a GestureUtil must call this method before the object's injected members
     * can be used.
     */
    void inject(GestureUtil gestureUtil);

    void inject(ModifyGestureBeforeActivity activity);

    void inject(RefreshRateSettingActivity activity);

    void inject(MarketActivity activity);

    void inject(SetAverageActivity activity);

    void inject(GuideActivity activity);

    void inject(CloudShopStatusActivity activity);

    void inject(ApllyTobecameCSActivity activity);

    void inject(CashdepositRecordActivity activity);

    /**
     * A new target type needs a method here, plus a matching injector field, an initialize line
     * and an override in DaggerSPComponent.
     */
    void inject(RegistActivity activity);
}
