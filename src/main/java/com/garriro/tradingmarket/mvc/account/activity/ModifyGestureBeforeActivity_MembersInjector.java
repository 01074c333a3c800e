/*
 * Fills the activity's mSPUtils field from a Provider. injectMembers first lets the base-class
 * injector set BaseActivity's field, then sets this class's own field.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyGestureBeforeActivity_MembersInjector
    implements MembersInjector<ModifyGestureBeforeActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public ModifyGestureBeforeActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<ModifyGestureBeforeActivity> create(
      Provider<SPUtils> mSPUtilsProvider) {
    return new ModifyGestureBeforeActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(ModifyGestureBeforeActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base and subclass fields are each set by their own get() call; whether they share one
    // instance depends on the provider's scope.
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  public static void injectMSPUtils(
      ModifyGestureBeforeActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
