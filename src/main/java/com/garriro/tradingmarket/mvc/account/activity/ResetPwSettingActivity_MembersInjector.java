/*
 * Injects SPUtils into a ResetPwSettingActivity, filling the base activity's field through its
 * injector and then this class's own field, with a separate provider call for each.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPwSettingActivity_MembersInjector implements MembersInjector<ResetPwSettingActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public ResetPwSettingActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {  
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<ResetPwSettingActivity> create(Provider<SPUtils> mSPUtilsProvider) {  
      return new ResetPwSettingActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(ResetPwSettingActivity instance) {  
    // Rejects a null target before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Sets only the subclass field and leaves the base-class field as it is.
   */
  public static void injectMSPUtils(ResetPwSettingActivity instance, Provider<SPUtils> mSPUtilsProvider) {  
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
