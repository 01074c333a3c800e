/*
 * Connects ContactAddressActivity's four view fields to views in the layout and later clears them.
 * bind looks up each id through the Finder, casts the view to the field's type and stores it on
 * the target, then returns the InnerUnbinder it created first. Calling unbind on that object nulls
 * the same four fields and drops the target, so it works only once.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garriro.tradingmarket.R;

public class ContactAddressActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.account.activity.ContactAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports the quoted field description when the id is absent, so every id
    // here must exist in the activity's layout; castView uses the same id and description when the
    // view has another type.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'lvContacts'");
    target.lvContacts = finder.castView(view, R.id.lv_contacts, "field 'lvContacts'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.account.activity.ContactAddressActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etSearch = null;
      target.btnDelete = null;
      target.lvContacts = null;
      target.srlRefresh = null;
    }
  }
}
