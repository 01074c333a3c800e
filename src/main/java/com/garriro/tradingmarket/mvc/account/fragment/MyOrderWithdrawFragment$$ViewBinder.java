/*
 * Binds the four views of a MyOrderWithdrawFragment's layout to its fields and returns an unbinder
 * that clears them. The tab and pager are looked up under the ids tab_title_withdraw and
 * vp_content_withdraw, while the two amount text views share their ids with the recharge screen.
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

public class MyOrderWithdrawFragment$$ViewBinder<T extends MyOrderWithdrawFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // Each lookup fails with a message naming the field if the id is missing from the source.
    // castView checks that the view it finds fits the field's type.
    target.mTvOrderAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'"), R.id.tv_order_amount, "field 'mTvOrderAmount'");
    target.mTvRecharging = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_recharging, "field 'mTvRecharging'"), R.id.tv_recharging, "field 'mTvRecharging'");
    target.mTabTitle = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_title_withdraw, "field 'mTabTitle'"), R.id.tab_title_withdraw, "field 'mTabTitle'");
    target.mVpContent = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_content_withdraw, "field 'mVpContent'"), R.id.vp_content_withdraw, "field 'mVpContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MyOrderWithdrawFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null after clearing the
      // fields.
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
