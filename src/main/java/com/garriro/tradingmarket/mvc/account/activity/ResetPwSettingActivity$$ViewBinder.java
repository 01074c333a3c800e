/*
 * Binds the three password input layouts and the reset button of the reset-password screen into
 * the activity's fields by resource id. It returns an unbinder that nulls those fields again.
 * Every view is required, so bind must run on an inflated layout that contains all four ids.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.account.ui.PwEditTextRelativeLayout;

public class ResetPwSettingActivity$$ViewBinder<T extends ResetPwSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created through an overridable factory so that a subclass binder can return an unbinder that
    // clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mRlPwOld = (PwEditTextRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_pw_old, "field 'mRlPwOld'"), R.id.rl_pw_old, "field 'mRlPwOld'");
    target.mRlPwNew = (PwEditTextRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_pw_new, "field 'mRlPwNew'"), R.id.rl_pw_new, "field 'mRlPwNew'");
    target.mRlPwNewConfirm = (PwEditTextRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_pw_new_confirm, "field 'mRlPwNewConfirm'"), R.id.rl_pw_new_confirm, "field 'mRlPwNewConfirm'");
    target.mBtReset = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_reset, "field 'mBtReset'"), R.id.bt_reset, "field 'mBtReset'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ResetPwSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same four fields that bind filled, releasing the activity's view references.
     */
    protected void unbind(T target) {
      target.mRlPwOld = null;
      target.mRlPwNew = null;
      target.mRlPwNewConfirm = null;
      target.mBtReset = null;
    }
  }
}
