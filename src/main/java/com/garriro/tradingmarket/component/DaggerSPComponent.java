/*
 * Builds one object graph that fills SPUtils dependencies into activities, fragments, the App and
 * a GestureUtil. Creation goes through Builder.build or create, both of which call the private
 * constructor, which runs initialize once. initialize stores one MembersInjector per target type,
 * each built over its own SPUtils_Factory.create() result. After that, each inject overload hands
 * its argument to the matching stored injector, so every field is set before any inject call can
 * reach it. The component keeps no other state, and the Builder accepts no modules or settings.
 */
package com.garriro.tradingmarket.component;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.App_MembersInjector;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.MainActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.SplashActivity;
import com.garriro.tradingmarket.mvc.SplashActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.AddBankCardActivity;
import com.garriro.tradingmarket.mvc.account.activity.AddBankCardActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.AddZFBAccountActivity;
import com.garriro.tradingmarket.mvc.account.activity.AddZFBAccountActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.ApllyTobecameCSActivity;
import com.garriro.tradingmarket.mvc.account.activity.ApllyTobecameCSActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.BindEmailSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.BindEmailSettingActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.CashdepositRecordActivity;
import com.garriro.tradingmarket.mvc.account.activity.CashdepositRecordActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.CloudShopStatusActivity;
import com.garriro.tradingmarket.mvc.account.activity.CloudShopStatusActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.MainSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.MainSettingActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.ModifyGestureBeforeActivity;
import com.garriro.tradingmarket.mvc.account.activity.ModifyGestureBeforeActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.RealNameCertifyActivity;
import com.garriro.tradingmarket.mvc.account.activity.RealNameCertifyActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.RefreshRateSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.RefreshRateSettingActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.ResetPwSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.ResetPwSettingActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.ResetTPwSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.ResetTPwSettingActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.UserCenterActivity;
import com.garriro.tradingmarket.mvc.account.activity.UserCenterActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.activity.VirtualCoinOutActivity;
import com.garriro.tradingmarket.mvc.account.activity.VirtualCoinOutActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.account.fragment.AccountFragment;
import com.garriro.tradingmarket.mvc.account.fragment.AccountFragment_MembersInjector;
import com.garriro.tradingmarket.mvc.account.fragment.MoneyOutFragment;
import com.garriro.tradingmarket.mvc.account.fragment.MoneyOutFragment_MembersInjector;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil_MembersInjector;
import com.garriro.tradingmarket.mvc.home.activity.GuideActivity;
import com.garriro.tradingmarket.mvc.home.activity.GuideActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.home.activity.MarketActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.home.activity.RegistActivity;
import com.garriro.tradingmarket.mvc.home.activity.RegistActivity_MembersInjector;
import com.garriro.tradingmarket.mvc.home.activity.SetAverageActivity;
import com.garriro.tradingmarket.mvc.home.activity.SetAverageActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils_Factory;

import dagger.MembersInjector;

/**
 * Implements all twenty-six SPComponent inject methods. A new target type needs four things: an
 * interface method, an injector field, a line in initialize, and an override here. The override is
 * required to compile; the field and the initialize line are what make the call do any work.
 */
public final class DaggerSPComponent implements SPComponent {
  /**
   * One injector per target type. Each field is assigned in initialize and never reassigned, so
   * every one is non-null from the end of construction onward.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<MainSettingActivity> mainSettingActivityMembersInjector;

  private MembersInjector<ResetPwSettingActivity> resetPwSettingActivityMembersInjector;

  private MembersInjector<App> appMembersInjector;

  private MembersInjector<VirtualCoinOutActivity> virtualCoinOutActivityMembersInjector;

  private MembersInjector<AccountFragment> accountFragmentMembersInjector;

  private MembersInjector<MoneyOutFragment> moneyOutFragmentMembersInjector;

  private MembersInjector<AddBankCardActivity> addBankCardActivityMembersInjector;

  private MembersInjector<AddZFBAccountActivity> addZFBAccountActivityMembersInjector;

  private MembersInjector<BindEmailSettingActivity> bindEmailSettingActivityMembersInjector;

  private MembersInjector<UserCenterActivity> userCenterActivityMembersInjector;

  private MembersInjector<ResetTPwSettingActivity> resetTPwSettingActivityMembersInjector;

  private MembersInjector<RealNameCertifyActivity> realNameCertifyActivityMembersInjector;

  private MembersInjector<GestureUtil> gestureUtilMembersInjector;

  private MembersInjector<ModifyGestureBeforeActivity> modifyGestureBeforeActivityMembersInjector;

  private MembersInjector<RefreshRateSettingActivity> refreshRateSettingActivityMembersInjector;

  private MembersInjector<MarketActivity> marketActivityMembersInjector;

  private MembersInjector<SetAverageActivity> setAverageActivityMembersInjector;

  private MembersInjector<GuideActivity> guideActivityMembersInjector;

  private MembersInjector<CloudShopStatusActivity> cloudShopStatusActivityMembersInjector;

  private MembersInjector<ApllyTobecameCSActivity> apllyTobecameCSActivityMembersInjector;

  private MembersInjector<CashdepositRecordActivity> cashdepositRecordActivityMembersInjector;

  private MembersInjector<RegistActivity> registActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build. The builder is passed along, but
   * initialize reads nothing from it.
   */
  private DaggerSPComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder on each call. It has no configuration methods, so calling build on it
   * is its only use.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut equal to builder().build(). Each call yields a separate component with its own set of
   * injectors, so callers that want one shared graph must keep the returned instance themselves.
   */
  public static SPComponent create() {
    return builder().build();
  }

  /**
   * Fills every injector field. No line depends on another, since each uses only its own
   * SPUtils_Factory.create() result, so lines can be reordered or added independently.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Every target receives its SPUtils through a provider from SPUtils_Factory. Whether those
    // providers hand out one shared SPUtils or several is decided by SPUtils_Factory, not by this
    // class.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(SPUtils_Factory.create());
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(SPUtils_Factory.create());
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(SPUtils_Factory.create());
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(SPUtils_Factory.create());
    this.mainSettingActivityMembersInjector =
        MainSettingActivity_MembersInjector.create(SPUtils_Factory.create());
    this.resetPwSettingActivityMembersInjector =
        ResetPwSettingActivity_MembersInjector.create(SPUtils_Factory.create());
    // The App gets the same kind of injector as the screens, so calling inject(App) fills its
    // SPUtils members just as for an activity.
    this.appMembersInjector = App_MembersInjector.create(SPUtils_Factory.create());
    this.virtualCoinOutActivityMembersInjector =
        VirtualCoinOutActivity_MembersInjector.create(SPUtils_Factory.create());
    this.accountFragmentMembersInjector =
        AccountFragment_MembersInjector.create(SPUtils_Factory.create());
    this.moneyOutFragmentMembersInjector =
        MoneyOutFragment_MembersInjector.create(SPUtils_Factory.create());
    this.addBankCardActivityMembersInjector =
        AddBankCardActivity_MembersInjector.create(SPUtils_Factory.create());
    this.addZFBAccountActivityMembersInjector =
        AddZFBAccountActivity_MembersInjector.create(SPUtils_Factory.create());
    this.bindEmailSettingActivityMembersInjector =
        BindEmailSettingActivity_MembersInjector.create(SPUtils_Factory.create());
    this.userCenterActivityMembersInjector =
        UserCenterActivity_MembersInjector.create(SPUtils_Factory.create());
    this.resetTPwSettingActivityMembersInjector =
        ResetTPwSettingActivity_MembersInjector.create(SPUtils_Factory.create());
    this.realNameCertifyActivityMembersInjector =
        RealNameCertifyActivity_MembersInjector.create(SPUtils_Factory.create());
    this.gestureUtilMembersInjector =
        GestureUtil_MembersInjector.create(SPUtils_Factory.create());
    this.modifyGestureBeforeActivityMembersInjector =
        ModifyGestureBeforeActivity_MembersInjector.create(SPUtils_Factory.create());
    this.refreshRateSettingActivityMembersInjector =
        RefreshRateSettingActivity_MembersInjector.create(SPUtils_Factory.create());
    this.marketActivityMembersInjector =
        MarketActivity_MembersInjector.create(SPUtils_Factory.create());
    this.setAverageActivityMembersInjector =
        SetAverageActivity_MembersInjector.create(SPUtils_Factory.create());
    this.guideActivityMembersInjector =
        GuideActivity_MembersInjector.create(SPUtils_Factory.create());
    this.cloudShopStatusActivityMembersInjector =
        CloudShopStatusActivity_MembersInjector.create(SPUtils_Factory.create());
    this.apllyTobecameCSActivityMembersInjector =
        ApllyTobecameCSActivity_MembersInjector.create(SPUtils_Factory.create());
    this.cashdepositRecordActivityMembersInjector =
        CashdepositRecordActivity_MembersInjector.create(SPUtils_Factory.create());
    // This is the last of the twenty-six assignments, one for each field above. A field left out
    // here would stay null, and its inject overload would then throw a NullPointerException.
    this.registActivityMembersInjector =
        RegistActivity_MembersInjector.create(SPUtils_Factory.create());
  }

  /**
   * Java picks the inject overload from the argument's declared type, not its runtime class. An
   * object held as a BaseActivity reference lands here even when its runtime class has its own
   * overload below, so only the BaseActivity injector runs.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    // Delegates to the stored injector and returns nothing. Calling inject again on the same
    // object runs the injection again and reassigns its members.
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(MainSettingActivity mainSettingActivity) {
    mainSettingActivityMembersInjector.injectMembers(mainSettingActivity);
  }

  @Override
  public void inject(ResetPwSettingActivity resetPwSettingActivity) {
    resetPwSettingActivityMembersInjector.injectMembers(resetPwSettingActivity);
  }

  @Override
  public void inject(App app) {
    // Same delegation as the activities: the App must pass itself in before it reads any injected
    // member, because nothing here runs on its own.
    appMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(VirtualCoinOutActivity virtualCoinOutActivity) {
    virtualCoinOutActivityMembersInjector.injectMembers(virtualCoinOutActivity);
  }

  @Override
  public void inject(AccountFragment accountFragment) {
    accountFragmentMembersInjector.injectMembers(accountFragment);
  }

  @Override
  public void inject(MoneyOutFragment moneyOutFragment) {
    moneyOutFragmentMembersInjector.injectMembers(moneyOutFragment);
  }

  @Override
  public void inject(AddBankCardActivity addBankCardActivity) {
    addBankCardActivityMembersInjector.injectMembers(addBankCardActivity);
  }

  @Override
  public void inject(AddZFBAccountActivity addZFBAccountActivity) {
    addZFBAccountActivityMembersInjector.injectMembers(addZFBAccountActivity);
  }

  @Override
  public void inject(BindEmailSettingActivity bindEmailSettingActivity) {
    bindEmailSettingActivityMembersInjector.injectMembers(bindEmailSettingActivity);
  }

  @Override
  public void inject(UserCenterActivity userCenterActivity) {
    userCenterActivityMembersInjector.injectMembers(userCenterActivity);
  }

  @Override
  public void inject(ResetTPwSettingActivity resetTPwSettingActivity) {
    resetTPwSettingActivityMembersInjector.injectMembers(resetTPwSettingActivity);
  }

  @Override
  public void inject(RealNameCertifyActivity realNameCertifyActivity) {
    realNameCertifyActivityMembersInjector.injectMembers(realNameCertifyActivity);
  }

  @Override
  public void inject(GestureUtil gestureUtil) {
    // GestureUtil is not an activity or fragment, so whoever creates one must call this overload
    // before it uses its injected members.
    gestureUtilMembersInjector.injectMembers(gestureUtil);
  }

  @Override
  public void inject(ModifyGestureBeforeActivity modifyGestureBeforeActivity) {
    modifyGestureBeforeActivityMembersInjector.injectMembers(modifyGestureBeforeActivity);
  }

  @Override
  public void inject(RefreshRateSettingActivity refreshRateSettingActivity) {
    refreshRateSettingActivityMembersInjector.injectMembers(refreshRateSettingActivity);
  }

  @Override
  public void inject(MarketActivity marketActivity) {
    marketActivityMembersInjector.injectMembers(marketActivity);
  }

  @Override
  public void inject(SetAverageActivity setAverageActivity) {
    setAverageActivityMembersInjector.injectMembers(setAverageActivity);
  }

  @Override
  public void inject(GuideActivity guideActivity) {
    guideActivityMembersInjector.injectMembers(guideActivity);
  }

  @Override
  public void inject(CloudShopStatusActivity cloudShopStatusActivity) {
    cloudShopStatusActivityMembersInjector.injectMembers(cloudShopStatusActivity);
  }

  @Override
  public void inject(ApllyTobecameCSActivity apllyTobecameCSActivity) {
    apllyTobecameCSActivityMembersInjector.injectMembers(apllyTobecameCSActivity);
  }

  @Override
  public void inject(CashdepositRecordActivity cashdepositRecordActivity) {
    cashdepositRecordActivityMembersInjector.injectMembers(cashdepositRecordActivity);
  }

  /**
   * Every override follows one pattern: one stored injector, one call, no return value. A new
   * overload should copy it exactly and use the field that initialize fills for that type.
   */
  @Override
  public void inject(RegistActivity registActivity) {
    registActivityMembersInjector.injectMembers(registActivity);
  }

  /**
   * Holds no state; its private constructor means a Builder is only obtained through
   * DaggerSPComponent.builder().
   */
  public static final class Builder {
    private Builder() {}

    /**
     * Each call constructs a new component and runs initialize again, creating a fresh set of
     * injectors unrelated to those of earlier builds.
     */
    public SPComponent build() {
      return new DaggerSPComponent(this);
    }
  }
}
