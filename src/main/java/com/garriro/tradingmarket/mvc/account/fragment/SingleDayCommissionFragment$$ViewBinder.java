/*
 * Fills the fragment's ListView, ContentLoadingProgressBar and SwipeRefreshLayout fields by
 * looking up their ids in the given source. It returns an unbinder that later sets all three back
 * to null. The unbinder holds the fragment until unbind runs and then drops it, so a second call
 * throws IllegalStateException.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class SingleDayCommissionFragment$$ViewBinder<T extends SingleDayCommissionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.lv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv,
        "field 'lv'");
    target.progress = (ContentLoadingProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress,
        "field 'progress'"), R.id.progress, "field 'progress'");
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeLayout,
        "field 'mSwipeLayout'"), R.id.swipeLayout, "field 'mSwipeLayout'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so that a subclass of this binder can return its own
   * InnerUnbinder, for example one that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Simplest possible implementation of {@link Unbinder}.
   */
  protected static class InnerUnbinder<T extends SingleDayCommissionFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * An overriding version must clear these three fields as well, because unbind() calls only
     * this method.
     */
    protected void unbind(T target) {
      target.lv = null;
      target.progress = null;
      target.mSwipeLayout = null;
    }
  }
}
