/*
 * Looks up the three position text views by id in the inflated source and assigns them to mTvAct,
 * mTvAmount and mTvAverage on the fragment. It returns an Unbinder that later nulls the same three
 * fields. Each lookup is required, so a layout lacking one of these ids fails at bind time rather
 * than leaving a null field.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class PositionsFragment$$ViewBinder<T extends PositionsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_act, "field 'mTvAct'");
    target.mTvAct = finder.castView(view, R.id.tv_act, "field 'mTvAct'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.tv_amount, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.tv_average, "field 'mTvAverage'");
    target.mTvAverage = finder.castView(view, R.id.tv_average, "field 'mTvAverage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PositionsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, because the first call drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must null exactly the fields that bind assigned, so a view added in bind needs a
     * matching line here.
     */
    protected void unbind(T target) {
      target.mTvAct = null;
      target.mTvAmount = null;
      target.mTvAverage = null;
    }
  }
}
