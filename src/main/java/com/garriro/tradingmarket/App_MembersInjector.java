/*
 * Supplies App's injected SPUtils: injectMembers rejects a null target, then copies one instance
 * from the provider into App.mSPUtils, which is reachable because both share a package.
 */
package com.garriro.tradingmarket;

import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public App_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<App> create(Provider<SPUtils> mSPUtilsProvider) {
    return new App_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(App instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check.
   */
  public static void injectMSPUtils(App instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
