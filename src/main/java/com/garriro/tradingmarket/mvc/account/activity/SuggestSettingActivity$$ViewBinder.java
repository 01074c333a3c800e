/*
 * Looks up the three views the suggestion screen uses by id in the given source and stores each
 * one, cast to its field's type, on the target activity. The unbinder returned by bind later sets
 * those same three fields to null. It keeps the target only until its first unbind, so a second
 * call is rejected.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class SuggestSettingActivity$$ViewBinder<T extends SuggestSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent and puts the quoted field description in its
    // message. castView then converts the view to the declared type of the field.
    view = finder.findRequiredView(source, R.id.et_suggest, "field 'etSuggest'");
    target.etSuggest = finder.castView(view, R.id.et_suggest, "field 'etSuggest'");
    view = finder.findRequiredView(source, R.id.rcv_img, "field 'rcvImg'");
    target.rcvImg = finder.castView(view, R.id.rcv_img, "field 'rcvImg'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SuggestSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The subclass hook clears the fields first. Setting target to null afterwards is what lets
      // the check above catch a repeated call.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etSuggest = null;
      target.rcvImg = null;
      target.btnSubmit = null;
    }
  }
}
