/*
 * Supplies BaseActivity's injected SPUtils: injectMembers throws on a null target, then assigns
 * one instance from the provider to the package-visible mSPUtils field, which onCreate reads right
 * after injection.
 */
package com.garriro.tradingmarket.base;

import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public BaseActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new BaseActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check.
   */
  public static void injectMSPUtils(BaseActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
