/*
 * Connects BindEmailSettingActivity's four views (two inputs, the code button and the bind button)
 * to its fields, and clears them again. bind finds each required view by id, casts it to the
 * field's type and stores it on the target, then returns an InnerUnbinder. That object's unbind
 * nulls the same four fields and forgets the target, so calling it twice throws.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class BindEmailSettingActivity$$ViewBinder<T extends BindEmailSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first; createUnbinder is a protected hook for returning a subclass unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id fails here with the quoted field name, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.et_email_number, "field 'mEtEmailNumber'");
    target.mEtEmailNumber = finder.castView(view, R.id.et_email_number, "field 'mEtEmailNumber'");
    view = finder.findRequiredView(source, R.id.et_email_verify_code, "field 'mEtEmailVerifyCode'");
    target.mEtEmailVerifyCode = finder.castView(view, R.id.et_email_verify_code, "field 'mEtEmailVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_get_verify, "field 'mTvGetVerify'");
    target.mTvGetVerify = finder.castView(view, R.id.tv_get_verify, "field 'mTvGetVerify'");
    view = finder.findRequiredView(source, R.id.bt_bind_email, "field 'mBtBindEmail'");
    target.mBtBindEmail = finder.castView(view, R.id.bt_bind_email, "field 'mBtBindEmail'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BindEmailSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind set.
     */
    protected void unbind(T target) {
      target.mEtEmailNumber = null;
      target.mEtEmailVerifyCode = null;
      target.mTvGetVerify = null;
      target.mBtBindEmail = null;
    }
  }
}
