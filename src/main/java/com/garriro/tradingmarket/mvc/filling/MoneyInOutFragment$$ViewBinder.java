/*
 * Butter Knife binder for MoneyInOutFragment. bind finds the pager and tab layout in the source
 * view, casts them, and assigns them to the target's fields. It then returns an unbinder that
 * clears those fields. bind must run before the fragment reads either field, and each unbinder can
 * clear them only once.
 */
package com.garriro.tradingmarket.mvc.filling;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MoneyInOutFragment$$ViewBinder<T extends com.garriro.tradingmarket.mvc.filling.MoneyInOutFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    com.garriro.tradingmarket.mvc.filling.MoneyInOutFragment$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name goes into the error
    // message.
    view = finder.findRequiredView(source, R.id.vp_money_in_out, "field 'vpMoneyInOut'");
    target.vpMoneyInOut = finder.castView(view, R.id.vp_money_in_out, "field 'vpMoneyInOut'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    return unbinder;
  }

  /**
   * The protected factory lets a subclass binder return its own unbinder type.
   */
  protected com.garriro.tradingmarket.mvc.filling.MoneyInOutFragment$$ViewBinder.InnerUnbinder createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.filling.MoneyInOutFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws. Nulling target afterwards stops the unbinder from keeping the
      // fragment reachable.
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
