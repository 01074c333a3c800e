/*
 * Binds the pull-to-refresh container and the prize list of the prizes screen into the activity's
 * fields and returns an unbinder that nulls them. Each field is looked up by id as a required view
 * and cast to its declared type.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class PrizesActivity$$ViewBinder<T extends PrizesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name only labels the error if the required lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.lv_prizes, "field 'lvPrizes'");
    target.lvPrizes = finder.castView(view, R.id.lv_prizes, "field 'lvPrizes'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PrizesActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so unbind can succeed only once per binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same two fields that bind assigns.
     */
    protected void unbind(T target) {
      target.srlRefresh = null;
      target.lvPrizes = null;
    }
  }
}
