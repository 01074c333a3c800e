/*
 * Binds the two views that WebActivity's fields need from the inflated layout, and clears them
 * again later. bind looks up each required view by id, casts it into the target's field, then
 * returns an unbinder made through createUnbinder, whose unbind nulls the same two fields.
 */
package com.garriro.tradingmarket.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.widget.WbLoadingProgresBar;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'mWvContent'");
    target.mWvContent = finder.castView(view, R.id.wv_content, "field 'mWvContent'");
    view = finder.findRequiredView(source, R.id.wbpb_loadview, "field 'mWbpbLoadview'");
    target.mWbpbLoadview = finder.castView(view, R.id.wbpb_loadview, "field 'mWbpbLoadview'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WebActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its fields
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mWvContent = null;
      target.mWbpbLoadview = null;
    }
  }
}
