/*
 * Connects VirtualCoinInActivity to its layout. bind finds each of four required views by id in
 * source, casts it into the matching field on target, and keeps it in an InnerUnbinder. Each view
 * gets a debouncing listener that forwards the click to target.onClick. The returned Unbinder
 * undoes this by clearing those listeners and fields. It may be used only once, and a second
 * unbind throws.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class VirtualCoinInActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.account.activity.VirtualCoinInActivity>
        implements ViewBinder<T> {
    /**
     * Each view goes through the same three steps: look it up, where a missing view fails with the
     * quoted description, then cast it into the target field, then remember it for unbinding.
     * After that the click listener is attached, so all four views share one onClick handler on
     * the target.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_select_coin, "field 'tvSelectCoin' and method 'onClick'");
        target.tvSelectCoin = finder.castView(view, R.id.tv_select_coin, "field 'tvSelectCoin'");
        unbinder.tvSelectCoinView = view;
        // Using ButterKnife's debouncing listener stops a burst of fast repeated taps from
        // reaching onClick as several separate calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_address, "field 'imgAddress' and method 'onClick'");
        target.imgAddress = finder.castView(view, R.id.img_address, "field 'imgAddress'");
        unbinder.imgAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_copy_address, "field 'btnCopyAddress' and method 'onClick'");
        target.btnCopyAddress = finder.castView(view, R.id.btn_copy_address, "field 'btnCopyAddress'");
        unbinder.btnCopyAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_down_address, "field 'btnDownAddress' and method 'onClick'");
        target.btnDownAddress = finder.castView(view, R.id.btn_down_address, "field 'btnDownAddress'");
        unbinder.btnDownAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * This is a protected factory, so a subclass can return its own InnerUnbinder subtype and bind
     * will use it unchanged.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound views separately from the target's fields so their listeners can still be
     * detached after the target is released.
     */
    protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.account.activity.VirtualCoinInActivity>
            implements Unbinder {
        private T target;

        View tvSelectCoinView;

        View imgAddressView;

        View btnCopyAddressView;

        View btnDownAddressView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * A null target marks the bindings as already cleared. Target is only nulled after
         * unbind(target) has run, so the guard trips on every later call.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * For each view, the click listener is detached before the field is nulled. This stops the
         * listener's reference to the target from outliving the binding.
         */
        protected void unbind(T target) {
            tvSelectCoinView.setOnClickListener(null);
            target.tvSelectCoin = null;

            imgAddressView.setOnClickListener(null);
            target.imgAddress = null;

            btnCopyAddressView.setOnClickListener(null);
            target.btnCopyAddress = null;

            btnDownAddressView.setOnClickListener(null);
            target.btnDownAddress = null;
        }
    }
}
