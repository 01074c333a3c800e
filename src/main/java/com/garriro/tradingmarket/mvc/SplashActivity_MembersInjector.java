package com.garriro.tradingmarket.mvc;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the SPUtils fields of a SplashActivity from one provider. The superclass field is set
 * first, then SplashActivity's own.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public SplashActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new SplashActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Sets only SplashActivity's field: no null check and no base-class step.
   */
  public static void injectMSPUtils(SplashActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
