/*
 * Dagger members injector for MarketActivity that hands it an SPUtils from a single stored
 * Provider. injectMembers checks for null, delegates to the base-activity injector and then writes
 * mSPUtils again, while create and the constructor only capture the provider.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarketActivity_MembersInjector implements MembersInjector<MarketActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public MarketActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<MarketActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new MarketActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(MarketActivity instance) {
    // Throws before any provider call, so a null activity never triggers get().
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    // This second get() decides the final value of mSPUtils. With a provider that builds a new
    // object per call, the activity keeps this one.
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  public static void injectMSPUtils(MarketActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
