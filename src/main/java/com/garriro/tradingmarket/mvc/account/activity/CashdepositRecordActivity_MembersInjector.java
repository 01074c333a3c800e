/*
 * Supplies the record screen's dependencies. injectMembers throws NullPointerException for a null
 * instance, then passes the instance and the held SPUtils provider to
 * BaseActivity_MembersInjector.injectMSPUtils. The static create method only constructs this
 * injector around a provider.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashdepositRecordActivity_MembersInjector implements MembersInjector<CashdepositRecordActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public CashdepositRecordActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<CashdepositRecordActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new CashdepositRecordActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(CashdepositRecordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
  }
}
