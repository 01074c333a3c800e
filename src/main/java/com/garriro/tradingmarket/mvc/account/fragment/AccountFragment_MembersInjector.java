/*
 * Sets an AccountFragment's mSPUtils from a Provider, either through injectMembers, which rejects
 * a null fragment first, or through the static helper, which performs no null check.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector
    implements MembersInjector<AccountFragment> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public AccountFragment_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<AccountFragment> create(Provider<SPUtils> mSPUtilsProvider) {
    return new AccountFragment_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls the provider's get() on every injection, so whether fragments share one SPUtils
    // depends on the provider.
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Does the same assignment without the null check; a null instance fails on the field write
   * instead.
   */
  public static void injectMSPUtils(AccountFragment instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
