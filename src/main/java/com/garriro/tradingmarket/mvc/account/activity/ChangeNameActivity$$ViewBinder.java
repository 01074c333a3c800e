/*
 * Binds the rename screen's text field and clear icon. bind finds each required view by id in the
 * source, casts it to the field's type and assigns it, then returns an unbinder that nulls both
 * fields.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class ChangeNameActivity$$ViewBinder<T extends ChangeNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mEdtName = finder.castView(finder.findRequiredView(source, R.id.edt_name, "field 'mEdtName'"), R.id.edt_name, "field 'mEdtName'");
    target.mIvClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear'"), R.id.iv_clear, "field 'mIvClear'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChangeNameActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once: after clearing the fields it drops its target, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEdtName = null;
      target.mIvClear = null;
    }
  }
}
