/*
 * Finds the one required image view by id in the source, casts it to the activity's PhotoView
 * field, and returns an unbinder that clears that field. The unbinder drops its target after the
 * first unbind, so calling unbind again throws.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class SuggestShowImageActivity$$ViewBinder<T extends SuggestShowImageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_show, "field 'imgShow'");
    target.imgShow = finder.castView(view, R.id.img_show, "field 'imgShow'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SuggestShowImageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target here means unbind has already run for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgShow = null;
    }
  }
}
