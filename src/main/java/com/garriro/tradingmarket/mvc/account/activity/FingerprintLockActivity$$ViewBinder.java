/*
 * Binds the two text views of FingerprintLockActivity from a view source onto the activity's
 * fields. It returns an unbinder that later sets those fields back to null. bind looks up each id
 * as a required view and casts it to the field's type. The unbinder clears the fields once and
 * throws if it is called a second time.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class FingerprintLockActivity$$ViewBinder<T extends FingerprintLockActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a required view is missing, the lookup throws
    // and this unbinder is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_go_to_login, "field 'tvGoToLogin'");
    target.tvGoToLogin = finder.castView(view, R.id.tv_go_to_login, "field 'tvGoToLogin'");
    view = finder.findRequiredView(source, R.id.tv_gesture_notes, "field 'tvGestureNotes'");
    target.tvGestureNotes = finder.castView(view, R.id.tv_gesture_notes, "field 'tvGestureNotes'");
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass can supply its own InnerUnbinder with extra
   * cleanup in unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FingerprintLockActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each set of bindings can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvGoToLogin = null;
      target.tvGestureNotes = null;
    }
  }
}
