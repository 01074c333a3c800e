/*
 * Connects the record screen's annotated fields to views in its layout and later disconnects them.
 * bind looks up each required view by id in the given source, casts it to the field's type and
 * assigns it on the target, then returns the unbinder made by createUnbinder. Calling unbind on
 * that unbinder nulls the same five fields.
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

public class CashdepositRecordActivity$$ViewBinder<T extends CashdepositRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvBeginTime = finder.castView(finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'"), R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.btnSearch = finder.castView(finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'"), R.id.btn_search, "field 'btnSearch'");
    target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'"), R.id.srl_refresh, "field 'srlRefresh'");
    return unbinder;
  }

  /**
   * Protected and overridable, so a subclass binder can return its own InnerUnbinder whose
   * unbind(T) is also protected.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CashdepositRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once: the first call clears the fields and drops the target reference, so a second
     * call finds target null and throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvBeginTime = null;
      target.tvEndTime = null;
      target.lv = null;
      target.btnSearch = null;
      target.srlRefresh = null;
    }
  }
}
