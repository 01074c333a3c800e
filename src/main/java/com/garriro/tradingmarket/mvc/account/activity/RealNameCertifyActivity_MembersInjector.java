/*
 * Dagger members injector that fills RealNameCertifyActivity's SPUtils fields from a provider.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealNameCertifyActivity_MembersInjector implements MembersInjector<RealNameCertifyActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public RealNameCertifyActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<RealNameCertifyActivity> create(
      Provider<SPUtils> mSPUtilsProvider) {
    return new RealNameCertifyActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(RealNameCertifyActivity instance) {
    // A null activity is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's field is set first, then this class's own mSPUtils; each assignment takes
    // its own get() from the provider, so whether both hold one instance depends on the provider's
    // scope.
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  public static void injectMSPUtils(RealNameCertifyActivity instance,
      Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
