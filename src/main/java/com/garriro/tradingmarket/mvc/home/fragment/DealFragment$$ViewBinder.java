/*
 * Connects DealFragment's deal container and trade list to the inflated layout. bind finds ll_deal
 * and rv_buy as required views, casts them and stores them in the fragment's fields. It returns an
 * InnerUnbinder that keeps the fragment until unbind nulls both fields.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class DealFragment$$ViewBinder<T extends com.garriro.tradingmarket.mvc.home.fragment.DealFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mLlDeal = finder.castView(finder.findRequiredView(source, R.id.ll_deal, "field 'mLlDeal'"), R.id.ll_deal, "field 'mLlDeal'");
    target.mRvBuy = finder.castView(finder.findRequiredView(source, R.id.rv_buy, "field 'mRvBuy'"), R.id.rv_buy, "field 'mRvBuy'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.home.fragment.DealFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the fields are reset, so repeating unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mLlDeal = null;
      target.mRvBuy = null;
    }
  }
}
