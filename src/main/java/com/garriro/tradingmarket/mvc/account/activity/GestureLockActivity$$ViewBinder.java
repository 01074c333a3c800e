/*
 * Binds the gesture grid and two text views of GestureLockActivity onto its fields and returns an
 * unbinder that sets them back to null. Each id is looked up as a required view and cast to the
 * field's type, in the order the fields are declared here.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.account.ui.GestureLockViewGroup;

public class GestureLockActivity$$ViewBinder<T extends GestureLockActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first. Any missing required view then fails this call with an exception
    // instead of returning a partly bound target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_gestureLockViewGroup, "field 'idGestureLockViewGroup'");
    target.idGestureLockViewGroup = finder.castView(view, R.id.id_gestureLockViewGroup, "field 'idGestureLockViewGroup'");
    view = finder.findRequiredView(source, R.id.tv_gesture_notes, "field 'tvGestureNotes'");
    target.tvGestureNotes = finder.castView(view, R.id.tv_gesture_notes, "field 'tvGestureNotes'");
    view = finder.findRequiredView(source, R.id.tv_go_to_login, "field 'tvGoToLogin'");
    target.tvGoToLogin = finder.castView(view, R.id.tv_go_to_login, "field 'tvGoToLogin'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GestureLockActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the fields are cleared. A repeated unbind therefore throws
      // instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // unbind(T) must clear exactly the fields that bind assigns, here all three.
      target.idGestureLockViewGroup = null;
      target.tvGestureNotes = null;
      target.tvGoToLogin = null;
    }
  }
}
