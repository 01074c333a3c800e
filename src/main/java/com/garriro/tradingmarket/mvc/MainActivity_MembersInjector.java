package com.garriro.tradingmarket.mvc;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the SPUtils fields of a MainActivity from one provider. The superclass field is set
 * first, then MainActivity's own.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public MainActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new MainActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Sets only MainActivity's field: no null check and no base-class step.
   */
  public static void injectMSPUtils(MainActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
