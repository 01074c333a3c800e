/*
 * Binds SetTargetTypeActivity's single RecyclerView, found by the rv_list id through the Finder,
 * into mRvList. It returns an unbinder that nulls that field once and throws if it is unbound a
 * second time.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class SetTargetTypeActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.home.activity.SetTargetTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string names mRvList, so a missing or mistyped view can be reported against
    // that field.
    target.mRvList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.home.activity.SetTargetTypeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after a previous unbind, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Clears the only field that bind assigns. Keep the two in step if views are added.
      target.mRvList = null;
    }
  }
}
