/*
 * Finds five required views in the given source by id (swipe layout, progress bar, banner pager,
 * tab strip and content pager) and assigns each to the matching HomeFragment field, cast to that
 * field's type. The returned unbinder holds the fragment until unbind, which nulls the same five
 * fields.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.rollviewpager.RollPagerView;
import com.garriro.tradingmarket.R;

public class HomeFragment$$ViewBinder<T extends com.garriro.tradingmarket.mvc.home.fragment.HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // fails when the view has the wrong type, so a layout missing any of these ids stops binding
    // at that field.
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'"), R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mProgress = (ContentLoadingProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'mProgress'"), R.id.progress, "field 'mProgress'");
    target.viewpager = (RollPagerView) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.tabTitles = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_titles, "field 'tabTitles'"), R.id.tab_titles, "field 'tabTitles'");
    target.vpContents = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_contents, "field 'vpContents'"), R.id.vp_contents, "field 'vpContents'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.home.fragment.HomeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder can be used only
      // once.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mSwipeLayout = null;
      target.mProgress = null;
      target.viewpager = null;
      target.tabTitles = null;
      target.vpContents = null;
    }
  }
}
