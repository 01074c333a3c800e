/*
 * Binds AboutSettingActivity's two note TextViews from a source through a Finder, and returns an
 * unbinder that later nulls those fields. bind looks up each required view by id, casts it to the
 * field's type and assigns it, while InnerUnbinder keeps the target until unbind is called once.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class AboutSettingActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.account.activity.AboutSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails for an id the source lacks, and the quoted field name goes into that
    // failure's message.
    view = finder.findRequiredView(source, R.id.tv_notes_second, "field 'tvNotesSecond'");
    target.tvNotesSecond = finder.castView(view, R.id.tv_notes_second, "field 'tvNotesSecond'");
    view = finder.findRequiredView(source, R.id.tv_notes_third, "field 'tvNotesThird'");
    target.tvNotesThird = finder.castView(view, R.id.tv_notes_third, "field 'tvNotesThird'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.account.activity.AboutSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the target reference is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvNotesSecond = null;
      target.tvNotesThird = null;
    }
  }
}
