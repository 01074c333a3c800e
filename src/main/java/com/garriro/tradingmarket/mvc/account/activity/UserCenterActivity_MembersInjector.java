package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the SPUtils fields of a UserCenterActivity from one provider. The superclass field is set
 * first, then UserCenterActivity's own.
 */
public final class UserCenterActivity_MembersInjector implements MembersInjector<UserCenterActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public UserCenterActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<UserCenterActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new UserCenterActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(UserCenterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * Sets only UserCenterActivity's field: no null check and no base-class step.
   */
  public static void injectMSPUtils(UserCenterActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
