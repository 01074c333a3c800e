/*
 * Binds LoginActivity's fourteen view fields to views found by id, and clears them again. The
 * fields cover the account and password inputs with their icons and error labels, the
 * show-password, forgot-password and register controls, and the login button. bind assigns each
 * field in turn and returns an InnerUnbinder holding the target; unbind on it nulls the same
 * fourteen fields.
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

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup, it holds only the target until unbind is called.
    InnerUnbinder unbinder = createUnbinder(target);
    // Each lookup fails with its quoted field description if the id is missing from the source or
    // the view is not the field's type. Any absent id therefore aborts binding partway, leaving
    // the earlier fields assigned.
    target.mIvAccount = finder.castView(finder.findRequiredView(source, R.id.iv_account, "field 'mIvAccount'"), R.id.iv_account, "field 'mIvAccount'");
    target.mEtAccount = finder.castView(finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'"), R.id.et_account, "field 'mEtAccount'");
    target.mTvAccountError = finder.castView(finder.findRequiredView(source, R.id.tv_account_error, "field 'mTvAccountError'"), R.id.tv_account_error, "field 'mTvAccountError'");
    target.mLlAccount = finder.castView(finder.findRequiredView(source, R.id.ll_account, "field 'mLlAccount'"), R.id.ll_account, "field 'mLlAccount'");
    target.mIvPsw = finder.castView(finder.findRequiredView(source, R.id.iv_psw, "field 'mIvPsw'"), R.id.iv_psw, "field 'mIvPsw'");
    target.mIvClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear'"), R.id.iv_clear, "field 'mIvClear'");
    target.mEtPsw = finder.castView(finder.findRequiredView(source, R.id.et_psw, "field 'mEtPsw'"), R.id.et_psw, "field 'mEtPsw'");
    target.mTvPswError = finder.castView(finder.findRequiredView(source, R.id.tv_psw_error, "field 'mTvPswError'"), R.id.tv_psw_error, "field 'mTvPswError'");
    target.mLlPsw = finder.castView(finder.findRequiredView(source, R.id.ll_psw, "field 'mLlPsw'"), R.id.ll_psw, "field 'mLlPsw'");
    target.mLlShowPsw = finder.castView(finder.findRequiredView(source, R.id.ll_show_psw, "field 'mLlShowPsw'"), R.id.ll_show_psw, "field 'mLlShowPsw'");
    target.mLlForgetPsw = finder.castView(finder.findRequiredView(source, R.id.ll_forget_psw, "field 'mLlForgetPsw'"), R.id.ll_forget_psw, "field 'mLlForgetPsw'");
    target.mBtLogin = finder.castView(finder.findRequiredView(source, R.id.bt_login, "field 'mBtLogin'"), R.id.bt_login, "field 'mBtLogin'");
    target.mTvRegist = finder.castView(finder.findRequiredView(source, R.id.tv_regist, "field 'mTvRegist'"), R.id.tv_regist, "field 'mTvRegist'");
    target.mIvShowPsw = finder.castView(finder.findRequiredView(source, R.id.iv_show_psw, "field 'mIvShowPsw'"), R.id.iv_show_psw, "field 'mIvShowPsw'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that also clears its own fields
   * through the protected unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws: the target is dropped only after its fields are cleared, so this
      // check catches a repeat call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list every field that bind assigns; a field left out would keep its view reference
     * after unbinding.
     */
    protected void unbind(T target) {
      target.mIvAccount = null;
      target.mEtAccount = null;
      target.mTvAccountError = null;
      target.mLlAccount = null;
      target.mIvPsw = null;
      target.mIvClear = null;
      target.mEtPsw = null;
      target.mTvPswError = null;
      target.mLlPsw = null;
      target.mLlShowPsw = null;
      target.mLlForgetPsw = null;
      target.mBtLogin = null;
      target.mTvRegist = null;
      target.mIvShowPsw = null;
    }
  }
}
