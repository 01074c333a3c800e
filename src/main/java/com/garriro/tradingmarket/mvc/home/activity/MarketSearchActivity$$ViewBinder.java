/*
 * Looks up each view of the market search layout by id, casts it to the field's type and stores it
 * on the target activity. It then returns an unbinder that clears those same six fields. bind must
 * run before the activity touches any of these fields, and the returned unbinder can be used only
 * once.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MarketSearchActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.home.activity.MarketSearchActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is missing from the source. A
   * layout that lacks any of these views therefore fails at bind time rather than on first use.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.imgSearch = finder.castView(finder.findRequiredView(source, R.id.img_search, "field 'imgSearch'"), R.id.img_search, "field 'imgSearch'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.btnDelete = finder.castView(finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'"), R.id.btn_delete, "field 'btnDelete'");
    target.tvCancel = finder.castView(finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'"), R.id.tv_cancel, "field 'tvCancel'");
    target.rlSearch = finder.castView(finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'"), R.id.rl_search, "field 'rlSearch'");
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.home.activity.MarketSearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws because target was set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgSearch = null;
      target.etSearch = null;
      target.btnDelete = null;
      target.tvCancel = null;
      target.rlSearch = null;
      target.lv = null;
    }
  }
}
