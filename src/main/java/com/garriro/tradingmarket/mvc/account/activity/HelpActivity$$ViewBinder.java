/*
 * Binds the help ListView of HelpActivity to its lvHelp field from the given source. It returns an
 * unbinder that nulls that field once and throws if it is called again.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout has no lv_help, so bind never leaves lvHelp unset.
    view = finder.findRequiredView(source, R.id.lv_help, "field 'lvHelp'");
    target.lvHelp = finder.castView(view, R.id.lv_help, "field 'lvHelp'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HelpActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvHelp = null;
    }
  }
}
