/*
 * Looks up the ViewPager and TabLayout of a CompleteRecordActivity through ButterKnife's Finder
 * and stores them in its fields. bind resolves each required view by resource id in the source and
 * casts it to the field's type. It returns an InnerUnbinder that clears both fields once.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class CompleteRecordActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.account.activity.CompleteRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first, so a subclass can override createUnbinder to supply its own.
    InnerUnbinder unbinder = createUnbinder(target);
    // The field description goes to Finder so that a missing view can be named in its error.
    View view = (View) finder.findRequiredView(source, R.id.vp_complete, "field 'vpComplete'");
    target.vpComplete = finder.castView(view, R.id.vp_complete, "field 'vpComplete'");
    view = (View) finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.account.activity.CompleteRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so calling unbind again throws here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.vpComplete = null;
      target.mTablayout = null;
    }
  }
}
