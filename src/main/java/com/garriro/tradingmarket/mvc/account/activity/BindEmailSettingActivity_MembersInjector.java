/*
 * Fills a BindEmailSettingActivity's SPUtils fields from one Provider. injectMembers rejects a
 * null instance, then sets the base class field through BaseActivity_MembersInjector and this
 * class's own mSPUtils. Each uses a separate get call, so the two can hold different objects if
 * the provider returns new ones.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindEmailSettingActivity_MembersInjector implements MembersInjector<BindEmailSettingActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public BindEmailSettingActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<BindEmailSettingActivity> create(
      Provider<SPUtils> mSPUtilsProvider) {
    return new BindEmailSettingActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(BindEmailSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Sets only this class's field, for a caller injecting it alone.
   */
  public static void injectMSPUtils(
      BindEmailSettingActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
