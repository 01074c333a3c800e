/*
 * Binds GuideActivity's seven view fields to views found by id in a given source, and clears them
 * again. bind looks up each required view, casts it to the field's type and assigns it. It then
 * returns an InnerUnbinder that holds the target; calling unbind on that object nulls the same
 * seven fields.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.widget.PageIndicator;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup and only keeps the target, so if a lookup below fails
    // it is never returned.
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id has no view, and
    // castView fails the same way when the view is not of the field's type. A layout missing any
    // of these ids stops binding at that field.
    target.image1 = finder.castView(finder.findRequiredView(source, R.id.image1, "field 'image1'"), R.id.image1, "field 'image1'");
    target.image2 = finder.castView(finder.findRequiredView(source, R.id.image2, "field 'image2'"), R.id.image2, "field 'image2'");
    target.image3 = finder.castView(finder.findRequiredView(source, R.id.image3, "field 'image3'"), R.id.image3, "field 'image3'");
    target.flipper = finder.castView(finder.findRequiredView(source, R.id.flipper, "field 'flipper'"), R.id.flipper, "field 'flipper'");
    target.btnGoLogin = finder.castView(finder.findRequiredView(source, R.id.btn_go_login, "field 'btnGoLogin'"), R.id.btn_go_login, "field 'btnGoLogin'");
    target.rlFlipper3 = finder.castView(finder.findRequiredView(source, R.id.rl_flipper3, "field 'rlFlipper3'"), R.id.rl_flipper3, "field 'rlFlipper3'");
    target.pageIndicator = finder.castView(finder.findRequiredView(source, R.id.pageIndicator, "field 'pageIndicator'"), R.id.pageIndicator, "field 'pageIndicator'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GuideActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one drops the target reference after
      // clearing the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.image1 = null;
      target.image2 = null;
      target.image3 = null;
      target.flipper = null;
      target.btnGoLogin = null;
      target.rlFlipper3 = null;
      target.pageIndicator = null;
    }
  }
}
