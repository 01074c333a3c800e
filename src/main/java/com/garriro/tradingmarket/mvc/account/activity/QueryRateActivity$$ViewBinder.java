/*
 * Binds QueryRateActivity's list and swipe-refresh fields to views found by id in a given source,
 * and returns an Unbinder that later nulls those same fields. The activity may use lv or
 * srlRefresh only after bind has run, and unbind may run once.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class QueryRateActivity$$ViewBinder<T extends QueryRateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is absent and castView fails if the view is not a ListView,
    // so a layout mismatch surfaces here rather than later as a null field.
    target.lv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.srlRefresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'"), R.id.srl_refresh, "field 'srlRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QueryRateActivity> implements Unbinder {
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
      target.srlRefresh = null;
    }
  }
}
