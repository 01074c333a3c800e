package com.garriro.tradingmarket.mvc.home.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the SPUtils dependency into SetAverageActivity for Dagger. It first passes its provider
 * to the base activity's injector, then assigns the activity's own mSPUtils field from another
 * provider get().
 */
public final class SetAverageActivity_MembersInjector implements MembersInjector<SetAverageActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public SetAverageActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<SetAverageActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new SetAverageActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(SetAverageActivity instance) {
    // A null activity is rejected at once with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Static entry point that sets only SetAverageActivity's mSPUtils field, from a fresh provider
   * value.
   */
  public static void injectMSPUtils(
      SetAverageActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
