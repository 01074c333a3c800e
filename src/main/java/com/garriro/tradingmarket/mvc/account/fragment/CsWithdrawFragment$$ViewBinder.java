/*
 * Fills the four view fields of a CsWithdrawFragment from views looked up by id in a source, and
 * returns an unbinder that sets them back to null. bind looks up and casts each required view, and
 * InnerUnbinder keeps the target until its single allowed unbind call.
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

public class CsWithdrawFragment$$ViewBinder<T extends CsWithdrawFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first and returned only after all four assignments; a missing or
    // wrongly typed view stops bind before it returns.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvOrderAmount = finder.castView(finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'"), R.id.tv_order_amount, "field 'mTvOrderAmount'");
    target.mTvRecharging = finder.castView(finder.findRequiredView(source, R.id.tv_recharging, "field 'mTvRecharging'"), R.id.tv_recharging, "field 'mTvRecharging'");
    target.mTabTitle = finder.castView(finder.findRequiredView(source, R.id.tab_title_withdraw, "field 'mTabTitle'"), R.id.tab_title_withdraw, "field 'mTabTitle'");
    target.mVpContent = finder.castView(finder.findRequiredView(source, R.id.vp_content_withdraw, "field 'mVpContent'"), R.id.vp_content_withdraw, "field 'mVpContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CsWithdrawFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails here, because the first one clears target below.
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
