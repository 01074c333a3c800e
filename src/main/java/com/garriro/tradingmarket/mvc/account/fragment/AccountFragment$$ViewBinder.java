/*
 * Connects an AccountFragment to the views of its layout and later disconnects it. bind looks up
 * sixteen views by resource id in the given source, casts each to its field's type, and stores it
 * on the fragment. It returns an unbinder that holds the fragment until unbind clears those same
 * sixteen fields. Those two steps must be called in that order, and unbind only once. Each lookup
 * passes the field's name as a description, which ButterKnife uses in the error it raises when a
 * required view is absent or has the wrong type.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.account.ui.AccountItemRelativeLayout;

/**
 * The type bound T lets a binder for a subclass of AccountFragment reuse these bindings for the
 * inherited fields.
 */
public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any view is looked up, so it holds the same target that the
    // assignments below fill in.
    InnerUnbinder<T>  unbinder = createUnbinder(target);
    // findRequiredView resolves the id within source, and castView then checks the result against
    // the field type. Both steps repeat the id and description so that either failure reports
    // which field was wrong.
    target.tvName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.rl2 = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_2, "field 'rl2'"), R.id.rl_2, "field 'rl2'");
    target.progress = (ContentLoadingProgressBar) finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.tvAllAssets = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_all_assets, "field 'tvAllAssets'"), R.id.tv_all_assets, "field 'tvAllAssets'");
    target.tvIconAssets = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_icon_assets, "field 'tvIconAssets'"), R.id.tv_icon_assets, "field 'tvIconAssets'");
    target.rlWalletHouse = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_wallet_house, "field 'rlWalletHouse'"), R.id.rl_wallet_house, "field 'rlWalletHouse'");
    target.mRlOrder = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_order, "field 'mRlOrder'"), R.id.rl_order, "field 'mRlOrder'");
    target.rlMoneyInOut = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_money_in_out, "field 'rlMoneyInOut'"), R.id.rl_money_in_out, "field 'rlMoneyInOut'");
    target.rlVirtualCoinIn = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_virtual_coin_in, "field 'rlVirtualCoinIn'"), R.id.rl_virtual_coin_in, "field 'rlVirtualCoinIn'");
    target.rlVirtualCoinOut = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_virtual_coin_out, "field 'rlVirtualCoinOut'"), R.id.rl_virtual_coin_out, "field 'rlVirtualCoinOut'");
    target.rlCommissioned = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_commissioned, "field 'rlCommissioned'"), R.id.rl_commissioned, "field 'rlCommissioned'");
    target.rlCompleteRecord = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_complete_record, "field 'rlCompleteRecord'"), R.id.rl_complete_record, "field 'rlCompleteRecord'");
    target.rlBill = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_bill, "field 'rlBill'"), R.id.rl_bill, "field 'rlBill'");
    target.rlRate = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_rate, "field 'rlRate'"), R.id.rl_rate, "field 'rlRate'");
    target.rlYunshan = (AccountItemRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_yunshan, "field 'rlYunshan'"), R.id.rl_yunshan, "field 'rlYunshan'");
    target.mTvId = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_id, "field 'mTvId'"), R.id.tv_id, "field 'mTvId'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass, which can clear
   * extra fields in addition to these.
   */
  protected  InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment between bind and unbind; a null target marks bindings that have
   * already been cleared.
   */
  protected static class InnerUnbinder<T extends AccountFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call reaches this check because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the fragment and makes any later unbind call fail fast
      // instead of clearing fields twice.
      target = null;
    }

    /**
     * Clears exactly the sixteen fields assigned in bind. A field added to bind must also be added
     * here, or its view would outlive the unbind.
     */
    protected void unbind(T target) {
      target.tvName = null;
      target.rl2 = null;
      target.progress = null;
      target.tvAllAssets = null;
      target.tvIconAssets = null;
      target.rlWalletHouse = null;
      target.mRlOrder = null;
      target.rlMoneyInOut = null;
      target.rlVirtualCoinIn = null;
      target.rlVirtualCoinOut = null;
      target.rlCommissioned = null;
      target.rlCompleteRecord = null;
      target.rlBill = null;
      target.rlRate = null;
      target.rlYunshan = null;
      target.mTvId = null;
    }
  }
}
