/*
 * Wires the selector screen's tab strip, current-market label and pager from its layout into the
 * activity's fields, and returns an unbinder that sets those three fields back to null. Each
 * lookup is required, so a missing id fails during bind.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MarketSelectActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.home.activity.MarketSelectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tabTitles = finder.castView(finder.findRequiredView(source, R.id.tab_titles, "field 'tabTitles'"), R.id.tab_titles, "field 'tabTitles'");
    target.curSelect = finder.castView(finder.findRequiredView(source, R.id.cur_select, "field 'curSelect'"), R.id.cur_select, "field 'curSelect'");
    target.vpContents = finder.castView(finder.findRequiredView(source, R.id.vp_contents, "field 'vpContents'"), R.id.vp_contents, "field 'vpContents'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.home.activity.MarketSelectActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works only once: target is cleared after the first call, so a repeat throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tabTitles = null;
      target.curSelect = null;
      target.vpContents = null;
    }
  }
}
