/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields by looking up their ids in the
 * given source, then returns an unbinder that later sets both fields back to null. bind fills the
 * fields and hands back an InnerUnbinder made through createUnbinder; unbind on that object can
 * run only once.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MyorderReChargeItemFragment$$ViewBinder<T extends MyorderReChargeItemFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The quoted field name is passed along with the id, so a failed lookup or cast can name the
    // field it was meant for.
    target.mRvContent = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_content,
        "field 'mRvContent'"), R.id.rv_content, "field 'mRvContent'");
    target.mSrlReflash = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_reflash,
        "field 'mSrlReflash'"), R.id.srl_reflash, "field 'mSrlReflash'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Simplest possible implementation of {@link Unbinder}.
   */
  protected static class InnerUnbinder<T extends MyorderReChargeItemFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, rather than clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRvContent = null;
      target.mSrlReflash = null;
    }
  }
}
