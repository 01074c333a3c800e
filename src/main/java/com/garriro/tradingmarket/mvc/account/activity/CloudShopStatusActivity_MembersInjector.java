/*
 * Injects SPUtils into CloudShopStatusActivity for Dagger. injectMembers rejects a null instance,
 * fills the field that BaseActivity declares through BaseActivity_MembersInjector, then fills this
 * class's own mSPUtils from the same provider.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudShopStatusActivity_MembersInjector implements MembersInjector<CloudShopStatusActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public CloudShopStatusActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<CloudShopStatusActivity> create(Provider<SPUtils> mSPUtilsProvider) {
    return new CloudShopStatusActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(CloudShopStatusActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own get call on the provider, so both hold the same object only if the
    // provider returns a single instance.
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  public static void injectMSPUtils(CloudShopStatusActivity instance,
      Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
