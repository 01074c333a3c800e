/*
 * Binds the large gesture grid, the small preview grid and the note text of
 * GesturePwSettingActivity onto its fields. It returns an unbinder that sets all three back to
 * null. bind looks up each id as a required view and casts it to the field's declared type. The
 * unbinder can run once and throws on a second call.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.account.ui.GestureLockViewGroup;
import com.garriro.tradingmarket.mvc.account.ui.SmallGestureLockViewGroup;

public class GesturePwSettingActivity$$ViewBinder<T extends GesturePwSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before lookups start. A missing required view throws from
    // findRequiredView, and the unbinder is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_gestureLockViewGroup, "field 'idGestureLockViewGroup'");
    target.idGestureLockViewGroup = finder.castView(view, R.id.id_gestureLockViewGroup, "field 'idGestureLockViewGroup'");
    view = finder.findRequiredView(source, R.id.small_gesture_view, "field 'smallGestureView'");
    // castView casts to the type of smallGestureView, here SmallGestureLockViewGroup, so a layout
    // holding another view type at this id fails the bind.
    target.smallGestureView = finder.castView(view, R.id.small_gesture_view, "field 'smallGestureView'");
    view = finder.findRequiredView(source, R.id.tv_gesture_notes, "field 'tvGestureNotes'");
    target.tvGestureNotes = finder.castView(view, R.id.tv_gesture_notes, "field 'tvGestureNotes'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GesturePwSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so a second call throws rather than clearing
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same three fields that bind sets.
     */
    protected void unbind(T target) {
      target.idGestureLockViewGroup = null;
      target.smallGestureView = null;
      target.tvGestureNotes = null;
    }
  }
}
