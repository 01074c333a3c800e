/*
 * Looks up the six views of the refresh-rate screen by resource id in the given source and stores
 * them in the activity's package-private fields. It then returns an unbinder that clears those
 * same fields. Every lookup is required, so bind must run against a layout that holds all six ids.
 * The returned unbinder may be used only once.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class RefreshRateSettingActivity$$ViewBinder<T extends RefreshRateSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected so that a subclass binder can supply an InnerUnbinder subtype
    // that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes a field description so that a missing view is reported by field name, and
    // castView checks that the view found is the declared widget type.
    target.imgRealTimeSelect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_real_time_select, "field 'imgRealTimeSelect'"), R.id.img_real_time_select, "field 'imgRealTimeSelect'");
    target.rlRealTime = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_real_time, "field 'rlRealTime'"), R.id.rl_real_time, "field 'rlRealTime'");
    target.img5SecondSelect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_5_second_select, "field 'img5SecondSelect'"), R.id.img_5_second_select, "field 'img5SecondSelect'");
    target.rl5Second = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_5_second, "field 'rl5Second'"), R.id.rl_5_second, "field 'rl5Second'");
    target.imgWifiSelect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_wifi_select, "field 'imgWifiSelect'"), R.id.img_wifi_select, "field 'imgWifiSelect'");
    target.rlWifi = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_wifi, "field 'rlWifi'"), R.id.rl_wifi, "field 'rlWifi'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RefreshRateSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second call throws
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the activity holds no view references after unbinding; a
     * subclass may override this to clear more.
     */
    protected void unbind(T target) {
      target.imgRealTimeSelect = null;
      target.rlRealTime = null;
      target.img5SecondSelect = null;
      target.rl5Second = null;
      target.imgWifiSelect = null;
      target.rlWifi = null;
    }
  }
}
