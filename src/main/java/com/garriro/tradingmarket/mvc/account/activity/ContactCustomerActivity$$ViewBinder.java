/*
 * Connects ContactCustomerActivity's phone icon and phone label to views in the layout and later
 * clears them. bind looks up and casts each view by id and returns an InnerUnbinder; calling its
 * unbind once nulls both fields and drops the target.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class ContactCustomerActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.account.activity.ContactCustomerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Both ids must exist in the activity's layout, or findRequiredView reports the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.img_phone, "field 'imgPhone'");
    target.imgPhone = finder.castView(view, R.id.img_phone, "field 'imgPhone'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.account.activity.ContactCustomerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgPhone = null;
      target.tvPhone = null;
    }
  }
}
