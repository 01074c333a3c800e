/*
 * Binds the tab strip and view pager of the orders screen into the activity's fields and returns
 * an unbinder that nulls them. Each field is looked up by id as a required view and cast to its
 * declared type.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name only labels the error if the required lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.tab_titles, "field 'mTabTitle'");
    target.mTabTitle = finder.castView(view, R.id.tab_titles, "field 'mTabTitle'");
    view = finder.findRequiredView(source, R.id.vp_contents, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_contents, "field 'mVpContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyOrderActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because the target is nulled after clearing, a repeated unbind throws instead of running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must mirror the two assignments in bind.
     */
    protected void unbind(T target) {
      target.mTabTitle = null;
      target.mVpContent = null;
    }
  }
}
