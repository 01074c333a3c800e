/*
 * Connects the activity's chart field to the layout view with id linechart, and returns an
 * unbinder that clears the field again. bind fills the field, and the InnerUnbinder it returns
 * keeps the target until its one allowed unbind call.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.CombinedChart;
import com.garriro.tradingmarket.R;

public class TestBusinessActivity$$ViewBinder<T extends TestBusinessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.linechart, "field 'mLinechart'");
    target.mLinechart = finder.castView(view, R.id.linechart, "field 'mLinechart'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TestBusinessActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so any second call ends up here and throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLinechart = null;

    }
  }
}
