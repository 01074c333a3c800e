/*
 * Sets the activity's mSPUtils from a Provider. injectMembers rejects a null instance, lets
 * BaseActivity_MembersInjector inject the base class's field from the same provider, and then
 * assigns this class's field with a separate get() call.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApllyTobecameCSActivity_MembersInjector implements MembersInjector<ApllyTobecameCSActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public ApllyTobecameCSActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<ApllyTobecameCSActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new ApllyTobecameCSActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(ApllyTobecameCSActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Static helper that assigns only this class's mSPUtils from one get() call, without the null
   * check or the base-class injection.
   */
  public static void injectMSPUtils(ApllyTobecameCSActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
