/*
 * Binds SetAverageActivity's ten views, a label TextView and a SwitchButton for each of five
 * moving-average periods, by resource id through a Finder. bind writes every field and returns an
 * unbinder that later nulls the same ten fields. bind must run before the activity reads any of
 * these fields, and the returned unbinder can be used only once.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.garriro.tradingmarket.R;

public class SetAverageActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.home.activity.SetAverageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and keeps the target, so the fields it clears are those of the
    // instance bound here.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the target field so that a lookup or cast failure can say which
    // field it was for. The same pattern repeats for each of the other nine views.
    target.mTvma5 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvma5, "field 'mTvma5'"), R.id.tvma5, "field 'mTvma5'");
    target.mTgma5 = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.tgma5, "field 'mTgma5'"), R.id.tgma5, "field 'mTgma5'");
    target.mTvma10 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvma10, "field 'mTvma10'"), R.id.tvma10, "field 'mTvma10'");
    target.mTgma10 = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.tgma10, "field 'mTgma10'"), R.id.tgma10, "field 'mTgma10'");
    target.mTvma30 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvma30, "field 'mTvma30'"), R.id.tvma30, "field 'mTvma30'");
    target.mTgma30 = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.tgma30, "field 'mTgma30'"), R.id.tgma30, "field 'mTgma30'");
    target.mTvma60 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvma60, "field 'mTvma60'"), R.id.tvma60, "field 'mTvma60'");
    target.mTgma60 = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.tgma60, "field 'mTgma60'"), R.id.tgma60, "field 'mTgma60'");
    target.mTvma120 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvma120, "field 'mTvma120'"), R.id.tvma120, "field 'mTvma120'");
    target.mTgma120 = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.tgma120, "field 'mTgma120'"), R.id.tgma120, "field 'mTgma120'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.home.activity.SetAverageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields assigned in bind. When a view is added to or removed from one list,
     * the other must be changed to match.
     */
    protected void unbind(T target) {
      target.mTvma5 = null;
      target.mTgma5 = null;
      target.mTvma10 = null;
      target.mTgma10 = null;
      target.mTvma30 = null;
      target.mTgma30 = null;
      target.mTvma60 = null;
      target.mTgma60 = null;
      target.mTvma120 = null;
      target.mTgma120 = null;
    }
  }
}
