/*
 * Binds the eleven views of the recharge detail layout to MoneyInDetailActivity fields: the record
 * type label, the Alipay panel and its three text fields, and the bank panel and its five text
 * fields. Both panels are bound every time, whichever one the activity later shows. The returned
 * unbinder nulls all eleven fields again.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MoneyInDetailActivity$$ViewBinder<T extends MoneyInDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the target until unbind clears it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required. The quoted field name goes into the exception message if the id is
    // missing or castView cannot cast the view.
    view = finder.findRequiredView(source, R.id.tv_money_type, "field 'tvMoneyType'");
    target.tvMoneyType = finder.castView(view, R.id.tv_money_type, "field 'tvMoneyType'");
    view = finder.findRequiredView(source, R.id.tv_zfb_account_name, "field 'tvZfbAccountName'");
    target.tvZfbAccountName = finder.castView(view, R.id.tv_zfb_account_name, "field 'tvZfbAccountName'");
    view = finder.findRequiredView(source, R.id.tv_zfb_in_nums, "field 'tvZfbInNums'");
    target.tvZfbInNums = finder.castView(view, R.id.tv_zfb_in_nums, "field 'tvZfbInNums'");
    view = finder.findRequiredView(source, R.id.tv_zfb_notes, "field 'tvZfbNotes'");
    target.tvZfbNotes = finder.castView(view, R.id.tv_zfb_notes, "field 'tvZfbNotes'");
    // castView casts to the type of the field it is assigned to, so ll_zfb must be a LinearLayout
    // in the layout or binding throws.
    view = finder.findRequiredView(source, R.id.ll_zfb, "field 'llZfb'");
    target.llZfb = finder.castView(view, R.id.ll_zfb, "field 'llZfb'");
    view = finder.findRequiredView(source, R.id.tv_bank_account_people, "field 'tvBankAccountPeople'");
    target.tvBankAccountPeople = finder.castView(view, R.id.tv_bank_account_people, "field 'tvBankAccountPeople'");
    view = finder.findRequiredView(source, R.id.tv_bank_account_name, "field 'tvBankAccountName'");
    target.tvBankAccountName = finder.castView(view, R.id.tv_bank_account_name, "field 'tvBankAccountName'");
    view = finder.findRequiredView(source, R.id.tv_open_bank, "field 'tvOpenBank'");
    target.tvOpenBank = finder.castView(view, R.id.tv_open_bank, "field 'tvOpenBank'");
    view = finder.findRequiredView(source, R.id.tv_bank_in_nums, "field 'tvBankInNums'");
    target.tvBankInNums = finder.castView(view, R.id.tv_bank_in_nums, "field 'tvBankInNums'");
    view = finder.findRequiredView(source, R.id.tv_bank_notes, "field 'tvBankNotes'");
    target.tvBankNotes = finder.castView(view, R.id.tv_bank_notes, "field 'tvBankNotes'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MoneyInDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws; target is dropped after the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each of the eleven fields set in bind; a view added to bind must also be cleared here.
     */
    protected void unbind(T target) {
      target.tvMoneyType = null;
      target.tvZfbAccountName = null;
      target.tvZfbInNums = null;
      target.tvZfbNotes = null;
      target.llZfb = null;
      target.tvBankAccountPeople = null;
      target.tvBankAccountName = null;
      target.tvOpenBank = null;
      target.tvBankInNums = null;
      target.tvBankNotes = null;
      target.llBank = null;
    }
  }
}
