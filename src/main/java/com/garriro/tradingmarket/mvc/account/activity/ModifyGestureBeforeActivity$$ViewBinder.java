/*
 * Looks up the password field and the next button in the activity's view tree and stores them on
 * the activity's fields. It returns an unbinder that nulls those same fields later. Binding must
 * run before the activity reads etPw or btNext.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class ModifyGestureBeforeActivity$$ViewBinder<T extends ModifyGestureBeforeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when et_pw is absent, so a layout without it fails at bind time
    // instead of leaving a null field for the click handler.
    view = finder.findRequiredView(source, R.id.et_pw, "field 'etPw'");
    target.etPw = finder.castView(view, R.id.et_pw, "field 'etPw'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyGestureBeforeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails loudly here; target is cleared afterwards so the unbinder stops
      // referencing the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etPw = null;
      target.btNext = null;
    }
  }
}
