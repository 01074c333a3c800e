/*
 * Binds the eight TextView fields of the cancelled-order detail screen to views found by id in a
 * given source. It returns an unbinder that sets them back to null. bind creates the unbinder
 * first, then looks up each required view and casts it to its field's type. unbind may run only
 * once.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class CancleOrderDetailActivity$$ViewBinder<T extends CancleOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder keeps a reference to the target until unbind clears it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTypeRechargeOrWithdraw = finder.castView((View) finder.findRequiredView(source, R.id.tv_type_recharge_or_withdraw, "field 'mTvTypeRechargeOrWithdraw'"), R.id.tv_type_recharge_or_withdraw, "field 'mTvTypeRechargeOrWithdraw'");
    target.mTvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvTipsAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips_amount, "field 'mTvTipsAmount'"), R.id.tv_tips_amount, "field 'mTvTipsAmount'");
    target.mTvAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'"), R.id.tv_amount, "field 'mTvAmount'");
    target.mTvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    target.mTvCancletime = finder.castView((View) finder.findRequiredView(source, R.id.tv_cancletime, "field 'mTvCancletime'"), R.id.tv_cancletime, "field 'mTvCancletime'");
    target.mTvCanclereason = finder.castView((View) finder.findRequiredView(source, R.id.tv_canclereason, "field 'mTvCanclereason'"), R.id.tv_canclereason, "field 'mTvCanclereason'");
    // The delete button is bound as a plain TextView like the rest; its click handling is attached
    // in the activity.
    target.mTvDeleteButton = finder.castView((View) finder.findRequiredView(source, R.id.tv_delete_button, "field 'mTvDeleteButton'"), R.id.tv_delete_button, "field 'mTvDeleteButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CancleOrderDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls the target, so any later call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This list must stay in step with bind: a field added there and not cleared here keeps its
     * view after unbinding.
     */
    protected void unbind(T target) {
      target.mTvTypeRechargeOrWithdraw = null;
      target.mTvName = null;
      target.mTvTipsAmount = null;
      target.mTvAmount = null;
      target.mTvTime = null;
      target.mTvCancletime = null;
      target.mTvCanclereason = null;
      target.mTvDeleteButton = null;
    }
  }
}
