/*
 * Copies an SPUtils from the held provider into GestureUtil's package-private mSPUtils field. The
 * field must not be private for this direct write to compile.
 */
package com.garriro.tradingmarket.mvc.account.utils;

import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GestureUtil.mSPUtils with a fresh provider.get() on each injection.
 */
public final class GestureUtil_MembersInjector implements MembersInjector<GestureUtil> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public GestureUtil_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<GestureUtil> create(Provider<SPUtils> mSPUtilsProvider) {
    return new GestureUtil_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(GestureUtil instance) {
    // A null target fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * The static variant takes the provider per call and has no null check, so a null instance
   * throws a plain NullPointerException.
   */
  public static void injectMSPUtils(GestureUtil instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
