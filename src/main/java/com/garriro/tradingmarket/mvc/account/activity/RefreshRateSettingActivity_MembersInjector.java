/*
 * Fills the mSPUtils fields of a RefreshRateSettingActivity from one provider. injectMembers first
 * lets the base activity's injector set its field, then sets this class's own field.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshRateSettingActivity_MembersInjector implements MembersInjector<RefreshRateSettingActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public RefreshRateSettingActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {  
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<RefreshRateSettingActivity> create(Provider<SPUtils> mSPUtilsProvider) {  
      return new RefreshRateSettingActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(RefreshRateSettingActivity instance) {  
    // A null instance is rejected with an exception before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    // get is called again here, separately from the base injector's call, so whether both fields
    // share one SPUtils depends on the provider.
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Sets only this class's field, with no null check and no base-class step.
   */
  public static void injectMSPUtils(RefreshRateSettingActivity instance, Provider<SPUtils> mSPUtilsProvider) {  
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
