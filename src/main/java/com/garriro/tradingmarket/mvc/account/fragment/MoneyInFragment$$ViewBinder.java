/*
 * Fills the fourteen view fields of a MoneyInFragment from its layout and clears them again later.
 * bind looks up each view by resource id through the Finder, casts it to the field's declared type
 * and stores it on the target. It then returns an InnerUnbinder that holds the same target.
 * Calling unbind on that object sets those fields back to null and drops its reference, so the
 * release works only once.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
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

public class MoneyInFragment$$ViewBinder<T extends MoneyInFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once every required view
    // has been found and assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each line does a required lookup by id and then a cast to the field's type. The quoted
    // description appears only in the error that the Finder raises when the id is missing or the
    // view has the wrong type.
    target.btnNext = finder.castView((View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'"), R.id.btn_next, "field 'btnNext'");
    target.etMoneyInNums = finder.castView((View) finder.findRequiredView(source, R.id.et_money_in_nums, "field 'etMoneyInNums'"), R.id.et_money_in_nums, "field 'etMoneyInNums'");
    target.tvMoneySelect = finder.castView((View) finder.findRequiredView(source, R.id.tv_money_select, "field 'tvMoneySelect'"), R.id.tv_money_select, "field 'tvMoneySelect'");
    target.llMoneySelect = finder.castView((View) finder.findRequiredView(source, R.id.ll_money_select, "field 'llMoneySelect'"), R.id.ll_money_select, "field 'llMoneySelect'");
    target.tvExchangeNewton = finder.castView((View) finder.findRequiredView(source, R.id.tv_exchange_newton, "field 'tvExchangeNewton'"), R.id.tv_exchange_newton, "field 'tvExchangeNewton'");
    target.imgDomesticTransfer = finder.castView((View) finder.findRequiredView(source, R.id.img_domestic_transfer, "field 'imgDomesticTransfer'"), R.id.img_domestic_transfer, "field 'imgDomesticTransfer'");
    target.imgInternationalTransfer = finder.castView((View) finder.findRequiredView(source, R.id.img_international_transfer, "field 'imgInternationalTransfer'"), R.id.img_international_transfer, "field 'imgInternationalTransfer'");
    target.imgZfb = finder.castView((View) finder.findRequiredView(source, R.id.img_zfb, "field 'imgZfb'"), R.id.img_zfb, "field 'imgZfb'");
    target.progress = finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.mLlBankcardTransfer = finder.castView((View) finder.findRequiredView(source, R.id.ll_bankcard_transfer, "field 'mLlBankcardTransfer'"), R.id.ll_bankcard_transfer, "field 'mLlBankcardTransfer'");
    target.mLlAlipayTransfer = finder.castView((View) finder.findRequiredView(source, R.id.ll_alipay_transfer, "field 'mLlAlipayTransfer'"), R.id.ll_alipay_transfer, "field 'mLlAlipayTransfer'");
    target.mEtMoneyNotes = finder.castView((View) finder.findRequiredView(source, R.id.et_money_Notes, "field 'mEtMoneyNotes'"), R.id.et_money_Notes, "field 'mEtMoneyNotes'");
    target.mTvTypeBanktext = finder.castView((View) finder.findRequiredView(source, R.id.tv_type_banktext, "field 'mTvTypeBanktext'"), R.id.tv_type_banktext, "field 'mTvTypeBanktext'");
    target.mTvTypeAplipaytext = finder.castView((View) finder.findRequiredView(source, R.id.tv_type_aplipaytext, "field 'mTvTypeAplipaytext'"), R.id.tv_type_aplipaytext, "field 'mTvTypeAplipaytext'");
    return unbinder;
  }

  /**
   * This is an override point, so a subclass can return its own InnerUnbinder subtype that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment until unbind runs, so the unbinder itself keeps the target reachable
   * until then.
   */
  protected static class InnerUnbinder<T extends MoneyInFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and fails instead of clearing a fragment
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference after the fields are nulled makes this unbinder single-use and lets
      // the fragment be collected.
      target = null;
    }

    /**
     * This must list the same fields that bind assigns. Any field bound above but missing here
     * keeps its view referenced after unbind.
     */
    protected void unbind(T target) {
      target.btnNext = null;
      target.etMoneyInNums = null;
      target.tvMoneySelect = null;
      target.llMoneySelect = null;
      target.tvExchangeNewton = null;
      target.imgDomesticTransfer = null;
      target.imgInternationalTransfer = null;
      target.imgZfb = null;
      target.progress = null;
      target.mLlBankcardTransfer = null;
      target.mLlAlipayTransfer = null;
      target.mEtMoneyNotes = null;
      target.mTvTypeBanktext = null;
      target.mTvTypeAplipaytext = null;
    }
  }
}
