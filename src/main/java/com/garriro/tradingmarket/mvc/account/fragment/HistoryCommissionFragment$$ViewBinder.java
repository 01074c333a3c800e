/*
 * Fills the six view fields of a HistoryCommissionFragment from views looked up by id in a source:
 * the two date texts, the list, the search button, the progress bar and the swipe layout. bind
 * returns an InnerUnbinder that holds the target and later sets every one of those fields back to
 * null.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class HistoryCommissionFragment$$ViewBinder<T extends HistoryCommissionFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups and returned only after all six succeed; any missing or mistyped
    // view makes bind fail instead.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvBeginTime = finder.castView(finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'"), R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.btnSearch = finder.castView(finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'"), R.id.btn_search, "field 'btnSearch'");
    target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'"), R.id.swipeLayout, "field 'mSwipeLayout'");
    return unbinder;
  }

  /**
   * Creation goes through this protected method so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryCommissionFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Allowed once: clearing target after the field reset makes any later call throw.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Resets exactly the six fields that bind assigned.
     */
    protected void unbind(T target) {
      target.tvBeginTime = null;
      target.tvEndTime = null;
      target.lv = null;
      target.btnSearch = null;
      target.progress = null;
      target.mSwipeLayout = null;
    }
  }
}
