/*
 * Fills the Alipay activity's injected field. injectMembers rejects a null instance, runs the base
 * class's injection for its own mSPUtils field, and then sets the subclass's field from the same
 * provider. Each get call can return a separate SPUtils unless the provider is scoped.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddZFBAccountActivity_MembersInjector implements MembersInjector<AddZFBAccountActivity> {
  private final Provider<SPUtils> mSPUtilsProvider;

  public AddZFBAccountActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {  
    this.mSPUtilsProvider = mSPUtilsProvider;
  }

  public static MembersInjector<AddZFBAccountActivity> create(Provider<SPUtils> mSPUtilsProvider) {
      return new AddZFBAccountActivity_MembersInjector(mSPUtilsProvider);
  }

  @Override
  public void injectMembers(AddZFBAccountActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
    // The subclass declares its own mSPUtils, which hides the base field, so both fields must be
    // set.
    instance.mSPUtils = mSPUtilsProvider.get();
  }

  /**
   * A static entry point that sets only the subclass field from a provider.
   */
  public static void injectMSPUtils(AddZFBAccountActivity instance, Provider<SPUtils> mSPUtilsProvider) {
    instance.mSPUtils = mSPUtilsProvider.get();
  }
}
