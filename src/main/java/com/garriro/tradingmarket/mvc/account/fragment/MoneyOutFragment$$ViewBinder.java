/*
 * Binds each of MoneyOutFragment's thirteen view fields to the view with the matching layout id,
 * and returns an unbinder that sets them back to null. bind looks up each id through the Finder,
 * which requires the view to exist and casts it to the field's type. The quoted field name is the
 * description used when a lookup or cast fails. createUnbinder is the overridable hook that
 * produces the InnerUnbinder. That unbinder holds the fragment until unbind clears every field
 * once.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MoneyOutFragment$$ViewBinder<T extends MoneyOutFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but the caller only receives it if all thirteen
    // lookups succeed; a failing lookup throws out of bind instead.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each pair first finds the view under the id, then casts it to the declared type of the
    // target field and assigns it. Both steps carry the same id and field description so a failure
    // names the field.
    view = finder.findRequiredView(source, R.id.tv_usable_nums, "field 'tvUsableNums'");
    target.tvUsableNums = finder.castView(view, R.id.tv_usable_nums, "field 'tvUsableNums'");
    view = finder.findRequiredView(source, R.id.et_out_nums, "field 'etOutNums'");
    target.etOutNums = finder.castView(view, R.id.et_out_nums, "field 'etOutNums'");
    view = finder.findRequiredView(source, R.id.et_t_pw, "field 'etTPw'");
    target.etTPw = finder.castView(view, R.id.et_t_pw, "field 'etTPw'");
    view = finder.findRequiredView(source, R.id.tv_out_account, "field 'tvOutAccount'");
    target.tvOutAccount = finder.castView(view, R.id.tv_out_account, "field 'tvOutAccount'");
    view = finder.findRequiredView(source, R.id.rl_out_account, "field 'rlOutAccount'");
    target.rlOutAccount = finder.castView(view, R.id.rl_out_account, "field 'rlOutAccount'");
    view = finder.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode'");
    target.btnVerifyCode = finder.castView(view, R.id.btn_verify_code, "field 'btnVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_verify_code_tips, "field 'tvVerifyCodeTips'");
    target.tvVerifyCodeTips = finder.castView(view, R.id.tv_verify_code_tips, "field 'tvVerifyCodeTips'");
    view = finder.findRequiredView(source, R.id.btn_out_ok, "field 'btnOutOk'");
    target.btnOutOk = finder.castView(view, R.id.btn_out_ok, "field 'btnOutOk'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tv_money_select, "field 'tvMoneySelect'");
    target.tvMoneySelect = finder.castView(view, R.id.tv_money_select, "field 'tvMoneySelect'");
    view = finder.findRequiredView(source, R.id.ll_money_select, "field 'llMoneySelect'");
    target.llMoneySelect = finder.castView(view, R.id.ll_money_select, "field 'llMoneySelect'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_estimate_money, "field 'tvWithdrawEstimateMoney'");
    target.tvWithdrawEstimateMoney = finder.castView(view, R.id.tv_withdraw_estimate_money, "field 'tvWithdrawEstimateMoney'");
    return unbinder;
  }

  /**
   * Kept protected so a subclass binder can return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps only a reference to the bound fragment; the views themselves stay reachable through the
   * fragment's fields until unbind runs.
   */
  protected static class InnerUnbinder<T extends MoneyOutFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails here instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the fragment and makes any later call hit the check above.
      target = null;
    }

    /**
     * Nulls exactly the fields bind assigned, so the fragment holds no views after its layout is
     * gone.
     */
    protected void unbind(T target) {
      target.tvUsableNums = null;
      target.etOutNums = null;
      target.etTPw = null;
      target.tvOutAccount = null;
      target.rlOutAccount = null;
      target.btnVerifyCode = null;
      target.etVerifyCode = null;
      target.tvVerifyCodeTips = null;
      target.btnOutOk = null;
      target.progress = null;
      target.tvMoneySelect = null;
      target.llMoneySelect = null;
      target.tvWithdrawEstimateMoney = null;
    }
  }
}
