/*
 * Attaches HomeChildFragment's market list to the inflated layout. bind finds id_bottomview as a
 * required view, casts it into the idBottomview field and returns an InnerUnbinder. That object's
 * unbind nulls the field and forgets the fragment.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class HomeChildFragment$$ViewBinder<T extends com.garriro.tradingmarket.mvc.home.fragment.HomeChildFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.idBottomview = finder.castView(finder.findRequiredView(source, R.id.id_bottomview, "field 'idBottomview'"), R.id.id_bottomview, "field 'idBottomview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.home.fragment.HomeChildFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check makes the Unbinder single-use: after the first unbind the target reference
      // is gone, and a second call fails with IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.idBottomview = null;
    }
  }
}
