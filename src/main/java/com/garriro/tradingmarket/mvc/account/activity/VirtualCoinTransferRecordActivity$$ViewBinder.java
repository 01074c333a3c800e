/*
 * Butter Knife binder for VirtualCoinTransferRecordActivity. bind finds the five required views in
 * the source by id, casts each one and stores it in its field on the activity. It then returns an
 * unbinder that later nulls those same fields. findRequiredView throws when an id is missing, so
 * the layout must contain all five views.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class VirtualCoinTransferRecordActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.account.activity.VirtualCoinTransferRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the target until unbind is called.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.account.activity.VirtualCoinTransferRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same five fields that bind set, so the activity holds no views after unbinding.
     * Subclasses override this to clear more.
     */
    protected void unbind(T target) {
      target.tvBeginTime = null;
      target.tvEndTime = null;
      target.lv = null;
      target.btnSearch = null;
      target.srlRefresh = null;
    }
  }
}
