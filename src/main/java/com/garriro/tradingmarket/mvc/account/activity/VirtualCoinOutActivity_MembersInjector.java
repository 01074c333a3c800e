/*
 * Dagger members injector that sets the SPUtils field of VirtualCoinOutActivity from a Provider,
 * first through the base activity's injector and then by a direct assignment.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import com.garriro.tradingmarket.base.BaseActivity_MembersInjector;
import com.garriro.tradingmarket.utils.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualCoinOutActivity_MembersInjector implements MembersInjector<VirtualCoinOutActivity> {

    private final Provider<SPUtils> mSPUtilsProvider;

    public VirtualCoinOutActivity_MembersInjector(Provider<SPUtils> mSPUtilsProvider) {
        this.mSPUtilsProvider = mSPUtilsProvider;
    }

    public static MembersInjector<VirtualCoinOutActivity> create(Provider<SPUtils> mSPUtilsProvider) {
        return new VirtualCoinOutActivity_MembersInjector(mSPUtilsProvider);
    }

    @Override
    public void injectMembers(VirtualCoinOutActivity instance) {
        // A null activity fails fast with NullPointerException before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMSPUtils(instance, mSPUtilsProvider);
        // This calls get() a second time, so the activity's own mSPUtils field ends with whatever
        // this call returns, after the base injector's assignment.
        instance.mSPUtils = mSPUtilsProvider.get();
    }

    /**
     * Static form for setting just this field: it makes one get() call and skips the base
     * injector.
     */
    public static void injectMSPUtils(VirtualCoinOutActivity instance, Provider<SPUtils> mSPUtilsProvider) {
        instance.mSPUtils = mSPUtilsProvider.get();
    }

}
