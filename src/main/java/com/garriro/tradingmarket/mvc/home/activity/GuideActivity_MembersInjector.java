/*
 * Injects SPUtils from a provider into a GuideActivity, running the base-class injection and then
 * filling this class's own mSPUtils field.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideActivity_MembersInjector implements MembersInjector<GuideActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public GuideActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<GuideActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new GuideActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(GuideActivity instance) {
    // A null activity is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    // get() is called here separately from the base-class injection above, so both come from the
    // same provider.
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  public static void injectMSPUtils(GuideActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
