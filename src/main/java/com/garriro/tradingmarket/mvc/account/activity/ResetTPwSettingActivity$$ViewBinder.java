/*
 * Binds the fifteen view fields of ResetTPwSettingActivity to views found in a layout source, and
 * later clears them. bind looks up each id through the Finder, casts the view to the field's
 * declared type and assigns it. It then returns an InnerUnbinder that holds the target. Calling
 * unbind on that object sets every one of those fields back to null and drops the target, so bind
 * must come before unbind, and unbind can succeed only once per bind.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.account.ui.PwEditTextRelativeLayout;

/**
 * Generic over subclasses of the activity, so a subclass instance can still be the target for
 * these package-visible fields.
 */
public class ResetTPwSettingActivity$$ViewBinder<T extends ResetTPwSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, through the overridable factory below, so a subclass
    // binder can return its own InnerUnbinder.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the source has no view with this id, and the quoted description
    // names the field in that error. The single view variable is reused for every lookup.
    view = finder.findRequiredView(source, R.id.ll_set, "field 'llSet'");
    target.llSet = finder.castView(view, R.id.ll_set, "field 'llSet'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_get_verify, "field 'mTvGetVerify'");
    target.mTvGetVerify = finder.castView(view, R.id.tv_get_verify, "field 'mTvGetVerify'");
    view = finder.findRequiredView(source, R.id.rl_pw_new, "field 'mRlPwNew'");
    target.mRlPwNew = finder.castView(view, R.id.rl_pw_new, "field 'mRlPwNew'");
    view = finder.findRequiredView(source, R.id.rl_pw_new_confirm, "field 'rlPwNewConfirm'");
    target.rlPwNewConfirm = finder.castView(view, R.id.rl_pw_new_confirm, "field 'rlPwNewConfirm'");
    view = finder.findRequiredView(source, R.id.ll_verify_code, "field 'llVerifyCode'");
    target.llVerifyCode = finder.castView(view, R.id.ll_verify_code, "field 'llVerifyCode'");
    view = finder.findRequiredView(source, R.id.bt_set, "field 'btSet'");
    target.btSet = finder.castView(view, R.id.bt_set, "field 'btSet'");
    view = finder.findRequiredView(source, R.id.ll_reset, "field 'llReset'");
    target.llReset = finder.castView(view, R.id.ll_reset, "field 'llReset'");
    view = finder.findRequiredView(source, R.id.rl_pw_old, "field 'mRlPwOld'");
    target.mRlPwOld = finder.castView(view, R.id.rl_pw_old, "field 'mRlPwOld'");
    view = finder.findRequiredView(source, R.id.rl_pw_reset_new, "field 'rlPwResetNew'");
    target.rlPwResetNew = finder.castView(view, R.id.rl_pw_reset_new, "field 'rlPwResetNew'");
    view = finder.findRequiredView(source, R.id.rl_pw_new_reset_confirm, "field 'rlPwNewResetConfirm'");
    target.rlPwNewResetConfirm = finder.castView(view, R.id.rl_pw_new_reset_confirm, "field 'rlPwNewResetConfirm'");
    view = finder.findRequiredView(source, R.id.et_reset_code, "field 'etResetCode'");
    target.etResetCode = finder.castView(view, R.id.et_reset_code, "field 'etResetCode'");
    view = finder.findRequiredView(source, R.id.tv_get_reset_verify, "field 'tvGetResetVerify'");
    target.tvGetResetVerify = finder.castView(view, R.id.tv_get_reset_verify, "field 'tvGetResetVerify'");
    view = finder.findRequiredView(source, R.id.ll_reset_verify_code, "field 'llResetVerifyCode'");
    target.llResetVerifyCode = finder.castView(view, R.id.ll_reset_verify_code, "field 'llResetVerifyCode'");
    view = finder.findRequiredView(source, R.id.bt_reset, "field 'mBtReset'");
    target.mBtReset = finder.castView(view, R.id.bt_reset, "field 'mBtReset'");
    // The caller keeps this handle and uses it to clear the fields once the views go away.
    return unbinder;
  }

  /**
   * Protected hook: a subclass can override it to return an unbinder subclass that also clears
   * that subclass's own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target only until unbind runs, so this object does not keep the activity reachable
   * after that.
   */
  protected static class InnerUnbinder<T extends ResetTPwSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbind that has already finished, so a second call throws instead
      // of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are reset, so the guard above trips on any later call.
      target = null;
    }

    /**
     * Mirrors bind: every field assigned there is set to null here, so a field added to one list
     * must also be added to the other.
     */
    protected void unbind(T target) {
      target.llSet = null;
      target.mEtCode = null;
      target.mTvGetVerify = null;
      target.mRlPwNew = null;
      target.rlPwNewConfirm = null;
      target.llVerifyCode = null;
      target.btSet = null;
      target.llReset = null;
      target.mRlPwOld = null;
      target.rlPwResetNew = null;
      target.rlPwNewResetConfirm = null;
      target.etResetCode = null;
      target.tvGetResetVerify = null;
      target.llResetVerifyCode = null;
      target.mBtReset = null;
    }
  }
}
