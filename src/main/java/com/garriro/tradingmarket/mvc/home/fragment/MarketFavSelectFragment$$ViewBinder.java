/*
 * Attaches the fragment's list view after layout inflation and hands back an Unbinder that
 * detaches it. bind finds the required view for id_bottomview, casts it and stores it in
 * idBottomview. InnerUnbinder keeps the target until unbind clears that field.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MarketFavSelectFragment$$ViewBinder<T extends MarketFavSelectFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_bottomview, "field 'idBottomview'");
    target.idBottomview = finder.castView(view, R.id.id_bottomview, "field 'idBottomview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MarketFavSelectFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so calling unbind a second time throws
      // instead of clearing the field twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.idBottomview = null;
    }
  }
}
