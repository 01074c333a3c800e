/*
 * Binds the seven views of the recharge-account screen into the activity's fields and returns an
 * unbinder that clears them again. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. The unbinder holds the target until its single allowed
 * unbind call, which nulls the same seven fields.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MyCsAccountActivity$$ViewBinder<T extends MyCsAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the target, so the caller can clear
    // these same fields later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: a required lookup by id, then a cast to the field's declared
    // type; the quoted field name labels the error if either step fails.
    view = finder.findRequiredView(source, R.id.rl_cashdeposit_detail, "field 'mRlCashdepositDetail'");
    target.mRlCashdepositDetail = finder.castView(view, R.id.rl_cashdeposit_detail, "field 'mRlCashdepositDetail'");
    view = finder.findRequiredView(source, R.id.rl_creditdeposit_detail, "field 'mRlCreditdepositDetail'");
    target.mRlCreditdepositDetail = finder.castView(view, R.id.rl_creditdeposit_detail, "field 'mRlCreditdepositDetail'");
    view = finder.findRequiredView(source, R.id.rl_change_received_paymethod, "field 'mRlChangeReceivedPaymethod'");
    target.mRlChangeReceivedPaymethod = finder.castView(view, R.id.rl_change_received_paymethod, "field 'mRlChangeReceivedPaymethod'");
    view = finder.findRequiredView(source, R.id.tv_cashdeposit_amount, "field 'mTvCashdepositAmount'");
    target.mTvCashdepositAmount = finder.castView(view, R.id.tv_cashdeposit_amount, "field 'mTvCashdepositAmount'");
    view = finder.findRequiredView(source, R.id.tv_creditdeposit_amount, "field 'mTvCreditdepositAmount'");
    target.mTvCreditdepositAmount = finder.castView(view, R.id.tv_creditdeposit_amount, "field 'mTvCreditdepositAmount'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_modify, "field 'mIvModify'");
    target.mIvModify = finder.castView(view, R.id.iv_modify, "field 'mIvModify'");
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this hook to supply their own InnerUnbinder while
   * reusing the bind logic.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Owns the reference to the bound activity; the reference is dropped on unbind so the activity
   * is no longer reachable through the unbinder.
   */
  protected static class InnerUnbinder<T extends MyCsAccountActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind always throws here instead
      // of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must clear exactly the fields that bind sets; adding a binding there means adding its
     * null assignment here.
     */
    protected void unbind(T target) {
      target.mRlCashdepositDetail = null;
      target.mRlCreditdepositDetail = null;
      target.mRlChangeReceivedPaymethod = null;
      target.mTvCashdepositAmount = null;
      target.mTvCreditdepositAmount = null;
      target.mTvName = null;
      target.mIvModify = null;
    }
  }
}
