/*
 * Connects the views of MainSettingActivity's layout to its fields, routes their clicks to its
 * onClick method, and can later undo that. bind looks up each id in source through the Finder,
 * casts the view to the field's type and stores it on the target. For the ten clickable views it
 * also records the view in an InnerUnbinder and attaches a listener. unbind later detaches those
 * listeners and nulls every bound field, so the activity no longer points at its views. bind must
 * run before unbind, and unbind may run only once per bind.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.account.ui.AccountItemRelativeLayout;

/**
 * T is limited to MainSettingActivity or a subclass, so the binder can write the activity's
 * package-private fields and call its onClick.
 */
public class MainSettingActivity$$ViewBinder<T extends MainSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be recorded in it as soon as it is
    // found; it is returned at the end for the caller to keep until teardown.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with this description if rl_1 is absent from source, so a layout
    // missing any of these ids fails binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl1' and method 'onClick'");
    // castView likewise throws with the field description if the view found is not an
    // AccountItemRelativeLayout.
    target.rl1 = (AccountItemRelativeLayout) finder.castView(view, R.id.rl_1, "field 'rl1'");
    // Kept so unbind can clear the listener on this same view object later.
    unbinder.rl1View = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls doClick; every clickable
    // view here forwards to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_3, "field 'rl3' and method 'onClick'");
    target.rl3 = (AccountItemRelativeLayout) finder.castView(view, R.id.rl_3, "field 'rl3'");
    unbinder.rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_4, "field 'rl4' and method 'onClick'");
    target.rl4 = (AccountItemRelativeLayout) finder.castView(view, R.id.rl_4, "field 'rl4'");
    unbinder.rl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_5, "field 'rl5' and method 'onClick'");
    target.rl5 = (AccountItemRelativeLayout) finder.castView(view, R.id.rl_5, "field 'rl5'");
    unbinder.rl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onClick'");
    target.tvLoginOut = (TextView) finder.castView(view, R.id.tv_login_out, "field 'tvLoginOut'");
    unbinder.tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_changeunit_cny, "field 'mRlChangeunitCny' and method 'onClick'");
    target.mRlChangeunitCny = (RelativeLayout) finder.castView(view, R.id.rl_changeunit_cny, "field 'mRlChangeunitCny'");
    unbinder.rlChangeunitCnyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Checkbox images and label views only get a field; with no listener attached there is nothing
    // for the unbinder to undo besides nulling the field, so the view itself is not recorded.
    view = finder.findRequiredView(source, R.id.iv_checkbox_cny, "field 'mIvCheckboxCny'");
    target.mIvCheckboxCny = (ImageView) finder.castView(view, R.id.iv_checkbox_cny, "field 'mIvCheckboxCny'");
    view = finder.findRequiredView(source, R.id.rl_changeunit_usd, "field 'mRlChangeunitUsd' and method 'onClick'");
    target.mRlChangeunitUsd = (RelativeLayout) finder.castView(view, R.id.rl_changeunit_usd, "field 'mRlChangeunitUsd'");
    unbinder.rlChangeunitUsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_checkbox_usd, "field 'mIvCheckboxUsd'");
    target.mIvCheckboxUsd = (ImageView) finder.castView(view, R.id.iv_checkbox_usd, "field 'mIvCheckboxUsd'");
    view = finder.findRequiredView(source, R.id.iv_icon_changeunit, "field 'mIvIconChangeunit'");
    target.mIvIconChangeunit = (ImageView) finder.castView(view, R.id.iv_icon_changeunit, "field 'mIvIconChangeunit'");
    view = finder.findRequiredView(source, R.id.iv_checkbox_chs, "field 'mIvCheckboxChs'");
    target.mIvCheckboxChs = (ImageView) finder.castView(view, R.id.iv_checkbox_chs, "field 'mIvCheckboxChs'");
    view = finder.findRequiredView(source, R.id.rl_changelanguage_chs, "field 'mRlChangelanguageChs' and method 'onClick'");
    target.mRlChangelanguageChs = (RelativeLayout) finder.castView(view, R.id.rl_changelanguage_chs, "field 'mRlChangelanguageChs'");
    unbinder.rlChangelanguageChsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_checkbox_cht, "field 'mIvCheckboxCht'");
    target.mIvCheckboxCht = (ImageView) finder.castView(view, R.id.iv_checkbox_cht, "field 'mIvCheckboxCht'");
    view = finder.findRequiredView(source, R.id.rl_changelanguage_cht, "field 'mRlChangelanguageCht' and method 'onClick'");
    target.mRlChangelanguageCht = (RelativeLayout) finder.castView(view, R.id.rl_changelanguage_cht, "field 'mRlChangelanguageCht'");
    unbinder.rlChangelanguageChtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_checkbox_eng, "field 'mIvCheckboxEng'");
    target.mIvCheckboxEng = (ImageView) finder.castView(view, R.id.iv_checkbox_eng, "field 'mIvCheckboxEng'");
    view = finder.findRequiredView(source, R.id.rl_changelanguage_eng, "field 'mRlChangelanguageEng' and method 'onClick'");
    target.mRlChangelanguageEng = (RelativeLayout) finder.castView(view, R.id.rl_changelanguage_eng, "field 'mRlChangelanguageEng'");
    unbinder.rlChangelanguageEngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_rmbtext, "field 'mTvTypeRmbtext'");
    target.mTvTypeRmbtext = (TextView) finder.castView(view, R.id.tv_type_rmbtext, "field 'mTvTypeRmbtext'");
    view = finder.findRequiredView(source, R.id.tv_type_usdtext, "field 'mTvTypeUsdtext'");
    target.mTvTypeUsdtext = (TextView) finder.castView(view, R.id.tv_type_usdtext, "field 'mTvTypeUsdtext'");
    view = finder.findRequiredView(source, R.id.iv_icon_changelanguage, "field 'mIvIconChangelanguage'");
    target.mIvIconChangelanguage = (ImageView) finder.castView(view, R.id.iv_icon_changelanguage, "field 'mIvIconChangelanguage'");
    view = finder.findRequiredView(source, R.id.tv_changelanguage_zhhk, "field 'mTvChangelanguageZhhk'");
    target.mTvChangelanguageZhhk = (TextView) finder.castView(view, R.id.tv_changelanguage_zhhk, "field 'mTvChangelanguageZhhk'");
    view = finder.findRequiredView(source, R.id.tv_changelanguage_zh, "field 'mTvChangelanguageZh'");
    target.mTvChangelanguageZh = (TextView) finder.castView(view, R.id.tv_changelanguage_zh, "field 'mTvChangelanguageZh'");
    view = finder.findRequiredView(source, R.id.tv_changelanguage_en, "field 'mTvChangelanguageEn'");
    target.mTvChangelanguageEn = (TextView) finder.castView(view, R.id.tv_changelanguage_en, "field 'mTvChangelanguageEn'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the views that received listeners during bind, which is all the state
   * unbind needs.
   */
  protected static class InnerUnbinder<T extends MainSettingActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is what marks the bindings as already cleared.
     */
    private T target;

    /**
     * Each of these view fields is assigned in bind right after its view is found, and unbind
     * reads it to detach the click listener.
     */
    View rl1View;

    View rl3View;

    View rl4View;

    View rl5View;

    View tvLoginOutView;

    View rlChangeunitCnyView;

    View rlChangeunitUsdView;

    View rlChangelanguageChsView;

    View rlChangelanguageChtView;

    View rlChangelanguageEngView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so callers must not unbind twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before target is dropped, because unbind(T) needs the reference to null its
      // fields.
      unbind(target);
      target = null;
    }

    /**
     * Detaches every listener set in bind and nulls all 22 bound fields, including the image and
     * text views that had no listener; a subclass that overrides this loses that cleanup unless it
     * calls super.
     */
    protected void unbind(T target) {
      rl1View.setOnClickListener(null);
      target.rl1 = null;
      rl3View.setOnClickListener(null);
      target.rl3 = null;
      rl4View.setOnClickListener(null);
      target.rl4 = null;
      rl5View.setOnClickListener(null);
      target.rl5 = null;
      tvLoginOutView.setOnClickListener(null);
      target.tvLoginOut = null;
      rlChangeunitCnyView.setOnClickListener(null);
      target.mRlChangeunitCny = null;
      target.mIvCheckboxCny = null;
      rlChangeunitUsdView.setOnClickListener(null);
      target.mRlChangeunitUsd = null;
      target.mIvCheckboxUsd = null;
      target.mIvIconChangeunit = null;
      target.mIvCheckboxChs = null;
      rlChangelanguageChsView.setOnClickListener(null);
      target.mRlChangelanguageChs = null;
      target.mIvCheckboxCht = null;
      rlChangelanguageChtView.setOnClickListener(null);
      target.mRlChangelanguageCht = null;
      target.mIvCheckboxEng = null;
      rlChangelanguageEngView.setOnClickListener(null);
      target.mRlChangelanguageEng = null;
      target.mTvTypeRmbtext = null;
      target.mTvTypeUsdtext = null;
      target.mIvIconChangelanguage = null;
      target.mTvChangelanguageZhhk = null;
      target.mTvChangelanguageZh = null;
      target.mTvChangelanguageEn = null;
    }
  }
}
