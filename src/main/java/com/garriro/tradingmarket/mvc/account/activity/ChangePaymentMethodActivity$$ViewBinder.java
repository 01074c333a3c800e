/*
 * Generated binding for ChangePaymentMethodActivity: bind looks up each of its twelve view fields
 * by resource id and assigns it, and the returned unbinder later nulls those same twelve fields.
 * Each view goes through two calls: findRequiredView locates it in the source, and castView
 * converts it to the field's declared type. The two calls share one id and one description string,
 * which the finder uses in its error message when a lookup or cast fails. The unbinder keeps the
 * target only until the first unbind, so a second unbind is rejected.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

/**
 * Entry point for binding: the target must be a ChangePaymentMethodActivity or a subclass, and
 * source is whatever the finder searches for views.
 */
public class ChangePaymentMethodActivity$$ViewBinder<T extends ChangePaymentMethodActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and it is returned only after all twelve fields
    // have been assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup, because each view is needed only between its find call
    // and its cast call.
    View view;
    // The quoted text names the target field, so a failure message points at
    // mIvCheckAlipayPaymentmethod instead of just a bare id.
    view = finder.findRequiredView(source, R.id.iv_check_alipay_paymentmethod, "field 'mIvCheckAlipayPaymentmethod'");
    target.mIvCheckAlipayPaymentmethod = finder.castView(view, R.id.iv_check_alipay_paymentmethod, "field 'mIvCheckAlipayPaymentmethod'");
    view = finder.findRequiredView(source, R.id.rl_alipay_check, "field 'mRlAlipayCheck'");
    target.mRlAlipayCheck = finder.castView(view, R.id.rl_alipay_check, "field 'mRlAlipayCheck'");
    view = finder.findRequiredView(source, R.id.iv_check_bankcard_paymentmethod, "field 'mIvCheckBankcardPaymentmethod'");
    target.mIvCheckBankcardPaymentmethod = finder.castView(view, R.id.iv_check_bankcard_paymentmethod, "field 'mIvCheckBankcardPaymentmethod'");
    view = finder.findRequiredView(source, R.id.rl_bank_check, "field 'mRlBankCheck'");
    target.mRlBankCheck = finder.castView(view, R.id.rl_bank_check, "field 'mRlBankCheck'");
    view = finder.findRequiredView(source, R.id.edt_alipay_account, "field 'mEdtAlipayAccount'");
    target.mEdtAlipayAccount = finder.castView(view, R.id.edt_alipay_account, "field 'mEdtAlipayAccount'");
    view = finder.findRequiredView(source, R.id.edt_bankcard_belonger, "field 'mEdtBankcardBelonger'");
    target.mEdtBankcardBelonger = finder.castView(view, R.id.edt_bankcard_belonger, "field 'mEdtBankcardBelonger'");
    view = finder.findRequiredView(source, R.id.edt_bank_name, "field 'mEdtBankName'");
    target.mEdtBankName = finder.castView(view, R.id.edt_bank_name, "field 'mEdtBankName'");
    view = finder.findRequiredView(source, R.id.edt_bankcard_account, "field 'mEdtBankcardAccount'");
    target.mEdtBankcardAccount = finder.castView(view, R.id.edt_bankcard_account, "field 'mEdtBankcardAccount'");
    view = finder.findRequiredView(source, R.id.edt_bankcard_address, "field 'mEdtBankcardAddress'");
    target.mEdtBankcardAddress = finder.castView(view, R.id.edt_bankcard_address, "field 'mEdtBankcardAddress'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view = finder.findRequiredView(source, R.id.tv_type_aplipaytext, "field 'mTvTypeAplipaytext'");
    target.mTvTypeAplipaytext = finder.castView(view, R.id.tv_type_aplipaytext, "field 'mTvTypeAplipaytext'");
    view = finder.findRequiredView(source, R.id.tv_type_banktext, "field 'mTvTypeBanktext'");
    target.mTvTypeBanktext = finder.castView(view, R.id.tv_type_banktext, "field 'mTvTypeBanktext'");
    // By this point every field on the target is non-null; if any lookup had failed, the finder
    // would have stopped the method before this return.
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can supply an unbinder that also clears its own extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity and releases its view references when the activity no longer needs
   * them.
   */
  protected static class InnerUnbinder<T extends ChangePaymentMethodActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind: a second call finds target null and throws instead of
      // running the clearing code again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropped after clearing, so the unbinder itself no longer keeps the activity reachable.
      target = null;
    }

    /**
     * Nulls the same twelve fields that bind assigned; a subclass override should call this as
     * well, so that these fields are still cleared.
     */
    protected void unbind(T target) {
      target.mIvCheckAlipayPaymentmethod = null;
      target.mRlAlipayCheck = null;
      target.mIvCheckBankcardPaymentmethod = null;
      target.mRlBankCheck = null;
      target.mEdtAlipayAccount = null;
      target.mEdtBankcardBelonger = null;
      target.mEdtBankName = null;
      target.mEdtBankcardAccount = null;
      target.mEdtBankcardAddress = null;
      target.mTvSubmit = null;
      target.mTvTypeAplipaytext = null;
      target.mTvTypeBanktext = null;
    }
  }
}
