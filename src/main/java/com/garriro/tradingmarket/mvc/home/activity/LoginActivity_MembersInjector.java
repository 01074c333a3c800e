/*
 * Supplies a LoginActivity with its SPUtils object through Dagger. The injector keeps one
 * Provider, and injectMembers first runs the shared base-activity injection with it and then sets
 * mSPUtils itself. The static injectMSPUtils performs only that final assignment.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public LoginActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new LoginActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is touched, so
    // get() is not called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    // The field is assigned here from a fresh get() call after the base step, so whatever this
    // call returns is what the activity ends up holding.
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  public static void injectMSPUtils(LoginActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
