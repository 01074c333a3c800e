/*
 * Fills a MoneyOutFragment's mSPUtils field from an SPUtils provider, either through this
 * MembersInjector or through the static helper; the field has to be visible from this package for
 * the assignment to compile.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoneyOutFragment_MembersInjector implements MembersInjector<MoneyOutFragment> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public MoneyOutFragment_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<MoneyOutFragment> create(Provider<SPUtils> mSPUtilsProvider) {
    return new MoneyOutFragment_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(MoneyOutFragment instance) {
    // A null fragment fails fast here with a NullPointerException, while injectMSPUtils below
    // assigns without this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  public static void injectMSPUtils(MoneyOutFragment instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
