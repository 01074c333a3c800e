/*
 * Connects the three views of a NewsFragment layout to its fields and returns an Unbinder that
 * sets them back to null. bind looks up each id in the source through the Finder and casts the
 * view to the field's type. The unbinder keeps the target only until unbind clears the fields, and
 * then drops it. The target reference doubles as the record of whether unbinding already happened.
 */
package com.garriro.tradingmarket.mvc.infomation.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The field description is passed to both the lookup and the cast, so an error names the field
    // whose id is missing from the layout or has the wrong view type.
    target.srlRefresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'"), R.id.srl_refresh, "field 'srlRefresh'");
    target.progress = (ContentLoadingProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.lvNews = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_news, "field 'lvNews'"), R.id.lv_news, "field 'lvNews'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder that also clears any extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind call throws here
      // instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same three fields that bind set, so after unbinding the fragment's views can be
     * reclaimed once it releases its layout.
     */
    protected void unbind(T target) {
      target.srlRefresh = null;
      target.progress = null;
      target.lvNews = null;
    }
  }
}
