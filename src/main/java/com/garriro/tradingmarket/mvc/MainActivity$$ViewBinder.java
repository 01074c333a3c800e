/*
 * Binds the nine views MainActivity needs into its fields and returns an unbinder that clears them
 * again. bind looks up each id in the source as a required view, casts it to the field's declared
 * type and assigns it to the target. The returned InnerUnbinder holds the target until its single
 * unbind call, which nulls the same fields.
 */
package com.garriro.tradingmarket.mvc;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.widget.LegendView;
import com.garriro.tradingmarket.widget.MyViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and returned once every field is bound; createUnbinder is
    // protected, so a subclass can supply its own InnerUnbinder subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, quoting the field description, when the id is absent from the
    // source; castView likewise fails when the found view is not the field's type.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = (MyViewPager) finder.castView(view, R.id.vp, "field 'mVp'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rl_topbar, "field 'mRlTopbar'");
    target.mRlTopbar = (RelativeLayout) finder.castView(view, R.id.rl_topbar, "field 'mRlTopbar'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view = finder.findRequiredView(source, R.id.iv_point, "field 'mIvPoint'");
    // The view under iv_point must be a LegendView, because a plain view in the layout would fail
    // this cast.
    target.mIvPoint = (LegendView) finder.castView(view, R.id.iv_point, "field 'mIvPoint'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // This guard makes unbind single-use: a second call throws instead of silently nulling the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the activity and marks the bindings as cleared, which the
      // guard above checks.
      target = null;
    }

    /**
     * This protected hook nulls every field that bind assigned, so no view reference outlives the
     * layout; a subclass can extend it for extra bindings.
     */
    protected void unbind(T target) {
      target.mTablayout = null;
      target.mVp = null;
      target.mIvBack = null;
      target.mTvTitle = null;
      target.mRlTopbar = null;
      target.mIvRight = null;
      target.mTvRight = null;
      target.mRlBack = null;
      target.mIvPoint = null;
    }
  }
}
