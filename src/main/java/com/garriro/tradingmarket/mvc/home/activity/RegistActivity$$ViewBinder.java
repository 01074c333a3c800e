/*
 * Binds the views of RegistActivity's layout to the activity's fields and clears them again. bind
 * looks up each view id in the source, casts the view to the field's type and assigns it, then
 * returns an InnerUnbinder holding the activity. Calling unbind on that object nulls every field
 * bind set and drops its own reference, so a second call throws. The bind list and the unbind list
 * must be kept in step, or a field is either never set or never cleared.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

/**
 * T is bounded by RegistActivity, so the binder can write the activity's package-private view
 * fields directly; this works because both classes share one package.
 */
public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but is only returned once every view has been
    // found; createUnbinder lets a subclass supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair looks up a view that must exist and casts it to the field's type. The quoted text
    // names the field in the exception thrown when the id is missing or the view has the wrong
    // type, and binding stops at that point without returning the unbinder.
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone'");
    target.mLlPhone = finder.castView(view, R.id.ll_phone, "field 'mLlPhone'");
    view = finder.findRequiredView(source, R.id.iv_verify, "field 'mIvVerify'");
    target.mIvVerify = finder.castView(view, R.id.iv_verify, "field 'mIvVerify'");
    view = finder.findRequiredView(source, R.id.et_verify, "field 'mEtVerify'");
    target.mEtVerify = finder.castView(view, R.id.et_verify, "field 'mEtVerify'");
    view = finder.findRequiredView(source, R.id.ll_verify, "field 'mLlVerify'");
    target.mLlVerify = finder.castView(view, R.id.ll_verify, "field 'mLlVerify'");
    view = finder.findRequiredView(source, R.id.tv_get_verify, "field 'mTvGetVerify'");
    target.mTvGetVerify = finder.castView(view, R.id.tv_get_verify, "field 'mTvGetVerify'");
    view = finder.findRequiredView(source, R.id.iv_psw, "field 'mIvPsw'");
    target.mIvPsw = finder.castView(view, R.id.iv_psw, "field 'mIvPsw'");
    view = finder.findRequiredView(source, R.id.et_psw, "field 'mEtPsw'");
    target.mEtPsw = finder.castView(view, R.id.et_psw, "field 'mEtPsw'");
    view = finder.findRequiredView(source, R.id.ll_psw, "field 'mLlPsw'");
    target.mLlPsw = finder.castView(view, R.id.ll_psw, "field 'mLlPsw'");
    view = finder.findRequiredView(source, R.id.iv_show_psw, "field 'mIvShowPsw'");
    target.mIvShowPsw = finder.castView(view, R.id.iv_show_psw, "field 'mIvShowPsw'");
    view = finder.findRequiredView(source, R.id.ll_show_psw, "field 'mLlShowPsw'");
    target.mLlShowPsw = finder.castView(view, R.id.ll_show_psw, "field 'mLlShowPsw'");
    view = finder.findRequiredView(source, R.id.iv_psw_again, "field 'mIvPswAgain'");
    target.mIvPswAgain = finder.castView(view, R.id.iv_psw_again, "field 'mIvPswAgain'");
    view = finder.findRequiredView(source, R.id.et_psw_again, "field 'mEtPswAgain'");
    target.mEtPswAgain = finder.castView(view, R.id.et_psw_again, "field 'mEtPswAgain'");
    view = finder.findRequiredView(source, R.id.ll_psw_again, "field 'mLlPswAgain'");
    target.mLlPswAgain = finder.castView(view, R.id.ll_psw_again, "field 'mLlPswAgain'");
    view = finder.findRequiredView(source, R.id.iv_show_psw_again, "field 'mIvShowPswAgain'");
    target.mIvShowPswAgain = finder.castView(view, R.id.iv_show_psw_again, "field 'mIvShowPswAgain'");
    view = finder.findRequiredView(source, R.id.ll_show_psw_again, "field 'mLlShowPswAgain'");
    target.mLlShowPswAgain = finder.castView(view, R.id.ll_show_psw_again, "field 'mLlShowPswAgain'");
    view = finder.findRequiredView(source, R.id.iv_invite, "field 'mIvInvite'");
    target.mIvInvite = finder.castView(view, R.id.iv_invite, "field 'mIvInvite'");
    view = finder.findRequiredView(source, R.id.et_invite, "field 'mEtInvite'");
    target.mEtInvite = finder.castView(view, R.id.et_invite, "field 'mEtInvite'");
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'mLlInvite'");
    target.mLlInvite = finder.castView(view, R.id.ll_invite, "field 'mLlInvite'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
    target.mIvCheck = finder.castView(view, R.id.iv_check, "field 'mIvCheck'");
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'");
    view = finder.findRequiredView(source, R.id.tv_service, "field 'mTvService'");
    target.mTvService = finder.castView(view, R.id.tv_service, "field 'mTvService'");
    view = finder.findRequiredView(source, R.id.bt_regist, "field 'mBtRegist'");
    target.mBtRegist = finder.castView(view, R.id.bt_regist, "field 'mBtRegist'");
    // RegistActivity.setCountryCode tests this field for null before writing to it.
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Static, so it holds a reference only to the target it was built with and none to the binder.
   */
  protected static class InnerUnbinder<T extends RegistActivity> implements Unbinder {
    /**
     * Null once unbind has run; this is the marker that makes a repeated unbind fail.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws IllegalStateException rather than silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields, so this object no longer holds the activity.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, releasing the views. A subclass that overrides
     * this must still clear every field, for example by calling super.
     */
    protected void unbind(T target) {
      target.mIvPhone = null;
      target.mEtPhone = null;
      target.mLlPhone = null;
      target.mIvVerify = null;
      target.mEtVerify = null;
      target.mLlVerify = null;
      target.mTvGetVerify = null;
      target.mIvPsw = null;
      target.mEtPsw = null;
      target.mLlPsw = null;
      target.mIvShowPsw = null;
      target.mLlShowPsw = null;
      target.mIvPswAgain = null;
      target.mEtPswAgain = null;
      target.mLlPswAgain = null;
      target.mIvShowPswAgain = null;
      target.mLlShowPswAgain = null;
      target.mIvInvite = null;
      target.mEtInvite = null;
      target.mLlInvite = null;
      target.mIvCheck = null;
      target.mIvReturn = null;
      target.mTvService = null;
      target.mBtRegist = null;
      target.tvCountryCode = null;
    }
  }
}
