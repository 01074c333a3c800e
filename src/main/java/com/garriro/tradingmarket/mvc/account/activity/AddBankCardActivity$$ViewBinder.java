/*
 * Binds the eleven views AddBankCardActivity uses for its add-card form and returns an unbinder
 * that nulls them again. These are the bank row, holder, card number, branch and etTPw inputs, the
 * confirm button, the bank name, province and city labels, and the two picker rows. bind resolves
 * each id with findRequiredView, so a layout lacking any of them fails at bind time, and castView
 * checks each view against its field's type. InnerUnbinder holds the target so unbind runs once,
 * and unbind(T) is the per-field clearing step a subclass may override.
 */
package com.garriro.tradingmarket.mvc.account.activity;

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

public class AddBankCardActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.account.activity.AddBankCardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup; createUnbinder is a hook through which a subclass
    // can supply its own InnerUnbinder.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_open_bank, "field 'rlOpenBank'");
    target.rlOpenBank = finder.castView(view, R.id.rl_open_bank, "field 'rlOpenBank'");
    view = finder.findRequiredView(source, R.id.et_card_master, "field 'etCardMaster'");
    target.etCardMaster = finder.castView(view, R.id.et_card_master, "field 'etCardMaster'");
    view = finder.findRequiredView(source, R.id.et_card_num, "field 'etCardNum'");
    target.etCardNum = finder.castView(view, R.id.et_card_num, "field 'etCardNum'");
    view = finder.findRequiredView(source, R.id.et_card_open_address, "field 'etCardOpenAddress'");
    target.etCardOpenAddress = finder.castView(view, R.id.et_card_open_address, "field 'etCardOpenAddress'");
    view = finder.findRequiredView(source, R.id.btn_add_ok, "field 'btnAddOk'");
    target.btnAddOk = finder.castView(view, R.id.btn_add_ok, "field 'btnAddOk'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.ll_province, "field 'llProvince'");
    target.llProvince = finder.castView(view, R.id.ll_province, "field 'llProvince'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view = finder.findRequiredView(source, R.id.et_t_pw, "field 'etTPw'");
    target.etTPw = finder.castView(view, R.id.et_t_pw, "field 'etTPw'");
    return viewBinding;
  }

  /**
   * Overridable factory for the object bind returns; the default just wraps the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.account.activity.AddBankCardActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a repeat call, since the target is nulled after the first clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means the unbinder no longer points at the activity after clearing.
      target = null;
    }

    /**
     * Sets every field bind assigned back to null; a field added to bind has to be cleared here
     * too, or it keeps its view after unbind.
     */
    protected void unbind(T target) {
      target.rlOpenBank = null;
      target.etCardMaster = null;
      target.etCardNum = null;
      target.etCardOpenAddress = null;
      target.btnAddOk = null;
      target.tvBankName = null;
      target.tvProvince = null;
      target.tvCity = null;
      target.llProvince = null;
      target.llCity = null;
      target.etTPw = null;
    }
  }
}
