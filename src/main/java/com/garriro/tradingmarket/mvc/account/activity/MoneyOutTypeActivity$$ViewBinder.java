/*
 * Puts the SwipeMenuListView with id lv into the activity's lv field. It returns an unbinder that
 * clears that field once. Unbinding a second time throws, because the first unbind drops the
 * target reference.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garriro.tradingmarket.R;

public class MoneyOutTypeActivity$$ViewBinder<T extends MoneyOutTypeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder keeps the target so it can clear lv later. It is created before the lookup.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The "field 'lv'" text names the field in the error raised when the view is missing or
        // has the wrong type.
        target.lv = (SwipeMenuListView) finder.castView(finder.<View>findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MoneyOutTypeActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.lv = null;
        }
    }
}
