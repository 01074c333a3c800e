/*
 * Binds the money pager and its tab strip to MoneyInOutActivity fields and returns an unbinder
 * that nulls both. init uses both views, so binding must complete first.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MoneyInOutActivity$$ViewBinder<T extends MoneyInOutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both views are required; a missing id throws at bind time instead of failing later in
    // setupWithViewPager.
    view = finder.findRequiredView(source, R.id.vp_money_in_out, "field 'vpMoneyInOut'");
    target.vpMoneyInOut = finder.castView(view, R.id.vp_money_in_out, "field 'vpMoneyInOut'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MoneyInOutActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws; after clearing, the unbinder no longer references the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.vpMoneyInOut = null;
      target.mTablayout = null;
    }
  }
}
