/*
 * Binds the ten view fields of NotifySettingActivity to views looked up by id in the source, and
 * returns an Unbinder that sets them back to null. bind fetches each view with findRequiredView,
 * casts it to the field's type and stores it on the target. createUnbinder lets a subclass supply
 * its own InnerUnbinder. The unbinder holds the target only until its first unbind call, so a
 * second call throws.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.garriro.tradingmarket.R;

public class NotifySettingActivity$$ViewBinder<T extends NotifySettingActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView with a quoted field description, so the source must contain
   * all ten ids. The casts assume each id's view matches its field's type, such as SwitchButton
   * for the tg_ ids.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mIvIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'"), R.id.iv_icon, "field 'mIvIcon'");
    target.mTvTotal = finder.castView(finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'"), R.id.tv_total, "field 'mTvTotal'");
    target.mEtPriceUp = finder.castView(finder.findRequiredView(source, R.id.et_price_up, "field 'mEtPriceUp'"), R.id.et_price_up, "field 'mEtPriceUp'");
    target.mTgPriceUp = finder.castView(finder.findRequiredView(source, R.id.tg_price_up, "field 'mTgPriceUp'"), R.id.tg_price_up, "field 'mTgPriceUp'");
    target.mEtPriceDown = finder.castView(finder.findRequiredView(source, R.id.et_price_down, "field 'mEtPriceDown'"), R.id.et_price_down, "field 'mEtPriceDown'");
    target.mTgPriceDown = finder.castView(finder.findRequiredView(source, R.id.tg_price_down, "field 'mTgPriceDown'"), R.id.tg_price_down, "field 'mTgPriceDown'");
    target.mEtPercent = finder.castView(finder.findRequiredView(source, R.id.et_percent, "field 'mEtPercent'"), R.id.et_percent, "field 'mEtPercent'");
    target.mTgPercent = finder.castView(finder.findRequiredView(source, R.id.tg_percent, "field 'mTgPercent'"), R.id.tg_percent, "field 'mTgPercent'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvRate = finder.castView(finder.findRequiredView(source, R.id.tv_rate, "field 'mTvRate'"), R.id.tv_rate, "field 'mTvRate'");
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can return an InnerUnbinder subclass that clears
   * further fields of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NotifySettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the one-shot guard can't be bypassed: target is cleared after the field cleanup, so
     * a repeated call reaches the null check and throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable per-field cleanup that nulls every bound field, so the activity stops
     * referencing its views after unbinding.
     */
    protected void unbind(T target) {
      target.mIvIcon = null;
      target.mTvTotal = null;
      target.mEtPriceUp = null;
      target.mTgPriceUp = null;
      target.mEtPriceDown = null;
      target.mTgPriceDown = null;
      target.mEtPercent = null;
      target.mTgPercent = null;
      target.mTvName = null;
      target.mTvRate = null;
    }
  }
}
