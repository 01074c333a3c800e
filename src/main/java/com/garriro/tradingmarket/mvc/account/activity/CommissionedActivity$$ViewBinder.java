/*
 * Looks up the ViewPager and TabLayout of a CommissionedActivity through ButterKnife's Finder and
 * stores them in its fields. It returns an Unbinder that later clears those same two fields. bind
 * finds each view by resource id in the source and casts it to the field's type. The Unbinder
 * keeps the target only until its first unbind call.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class CommissionedActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.account.activity.CommissionedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any view lookup, so a subclass that overrides createUnbinder can
    // return its own InnerUnbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    // The field description is passed so that a missing view can be named in the error that Finder
    // raises.
    View view = (View) finder.findRequiredView(source, R.id.vp_commissioned, "field 'vpCommissioned'");
    target.vpCommissioned = finder.castView(view, R.id.vp_commissioned, "field 'vpCommissioned'");
    view = (View) finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.account.activity.CommissionedActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so any second call fails here instead of clearing
      // fields twice.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.vpCommissioned = null;
      target.mTablayout = null;
    }
  }
}
