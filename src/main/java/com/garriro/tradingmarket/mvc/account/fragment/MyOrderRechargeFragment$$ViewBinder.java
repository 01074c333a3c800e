/*
 * Binds the four views of a MyOrderRechargeFragment's layout to its fields and returns an unbinder
 * that clears them again. bind looks up each view by id in the source, casts it to the field's
 * type and stores it. The returned InnerUnbinder keeps the fragment until unbind sets those fields
 * back to null.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MyOrderRechargeFragment$$ViewBinder<T extends MyOrderRechargeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails with a message naming the field when the id is absent from the
    // source, so each of these four views must exist in the layout.
    target.mTvOrderAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'"), R.id.tv_order_amount, "field 'mTvOrderAmount'");
    target.mTvRecharging = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_recharging, "field 'mTvRecharging'"), R.id.tv_recharging, "field 'mTvRecharging'");
    target.mTabTitle = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_title, "field 'mTabTitle'"), R.id.tab_title, "field 'mTabTitle'");
    target.mVpContent = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'"), R.id.vp_content, "field 'mVpContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MyOrderRechargeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first call makes a second unbind throw instead of running
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvOrderAmount = null;
      target.mTvRecharging = null;
      target.mTabTitle = null;
      target.mVpContent = null;
    }
  }
}
