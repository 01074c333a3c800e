/*
 * Fills the injected SPUtils field of a MainSettingActivity from a Provider. injectMembers rejects
 * a null instance, runs BaseActivity's injector with the same provider, then assigns this class's
 * mSPUtils from the provider. The static injectMSPUtils does only that last assignment.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainSettingActivity_MembersInjector implements MembersInjector<MainSettingActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public MainSettingActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {  
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<MainSettingActivity> create(Provider<SPUtils> mSPUtilsProvider) {
      return new MainSettingActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(MainSettingActivity instance) {  
    // Failing here with a clear message keeps a null activity from reaching the field writes
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);  
    instance.mSPUtils = mSPUtilsProvider.get();  
  }

  public static void injectMSPUtils(MainSettingActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
