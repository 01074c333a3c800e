/*
 * Generated binding for CheckEvidenceActivity: bind finds five views by id, casts each one to its
 * field's type and assigns it to the target. It returns an unbinder that later nulls those five
 * fields. The unbinder keeps the target only until its first unbind, and a second call throws.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.widget.CustomGridView;

public class CheckEvidenceActivity$$ViewBinder<T extends CheckEvidenceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created up front and returned once all five fields have been assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup; the quoted field name appears in the finder's error message if the view
    // is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_credit, "field 'mTvCredit'");
    target.mTvCredit = finder.castView(view, R.id.tv_credit, "field 'mTvCredit'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_decribe, "field 'mTvDecribe'");
    target.mTvDecribe = finder.castView(view, R.id.tv_decribe, "field 'mTvDecribe'");
    view = finder.findRequiredView(source, R.id.cgv_img, "field 'mCgvImg'");
    target.mCgvImg = finder.castView(view, R.id.cgv_img, "field 'mCgvImg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CheckEvidenceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a repeated unbind, because target has already been cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields that bind assigned; a subclass override should call this as
     * well, so that these fields are still cleared.
     */
    protected void unbind(T target) {
      target.mTvName = null;
      target.mTvCredit = null;
      target.mTvTime = null;
      target.mTvDecribe = null;
      target.mCgvImg = null;
    }
  }
}
