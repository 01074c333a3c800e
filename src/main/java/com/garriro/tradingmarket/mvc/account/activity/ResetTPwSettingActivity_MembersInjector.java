/*
 * Dagger members injector that fills the SPUtils field of ResetTPwSettingActivity, and the one
 * handled by BaseActivity_MembersInjector, from a single provider.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetTPwSettingActivity_MembersInjector implements MembersInjector<ResetTPwSettingActivity> {
  public ResetTPwSettingActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  @Override
  public void injectMembers(ResetTPwSettingActivity instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is filled first, then this class's field. Each comes from a separate
    // provider.get() call.
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  public static MembersInjector<ResetTPwSettingActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new ResetTPwSettingActivity_MembersInjector(mSPUtilsProvider);
  }

  /**
   * Static entry point that fills only this class's field.
   */
  public static void injectMSPUtils(ResetTPwSettingActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  private final Provider<SPUtils> mSPUtilsProvider;
}
