/*
 * Injects an SPUtils from a Provider into AddBankCardActivity. injectMembers rejects a null
 * instance, fills the BaseActivity field through its injector, then sets the activity's own
 * mSPUtils from a second get() call. create and the static injectMSPUtils expose the same steps to
 * callers that hold only a Provider.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddBankCardActivity_MembersInjector
    implements MembersInjector<AddBankCardActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public AddBankCardActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<AddBankCardActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new AddBankCardActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(AddBankCardActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  public static void injectMSPUtils(
      AddBankCardActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
