/*
 * Binds the two views WalletHouseActivity reads into its fields and returns an Unbinder that
 * clears them again. bind looks up each id as a required view in source, casts it to the field's
 * type and assigns it. The returned InnerUnbinder holds the target until unbind runs once, and a
 * second call throws.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garriro.tradingmarket.R;

public class WalletHouseActivity$$ViewBinder<T extends WalletHouseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.lvWallet = finder.castView(finder.findRequiredView(source, R.id.lv_wallet, "field 'lvWallet'"), R.id.lv_wallet, "field 'lvWallet'");
        target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'"), R.id.srl_refresh, "field 'srlRefresh'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an InnerUnbinder whose unbind(T) clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends WalletHouseActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the "still bound" flag, so each bind allows exactly one unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.lvWallet = null;
            target.srlRefresh = null;
        }
    }
}
