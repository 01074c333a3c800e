/*
 * Connects CloudShopStatusActivity's annotated fields and click handler to its layout through
 * Butter Knife. bind looks up each required view by id, casts it to the field's type and stores it
 * on the target. The submit view and the manage-order view also get DebouncingOnClickListener
 * instances that call onViewClick. The returned InnerUnbinder keeps those two views so that unbind
 * can detach their listeners and null every bound field.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class CloudShopStatusActivity$$ViewBinder<T extends CloudShopStatusActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the source has no view with this id,
    // so every bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_toapply_submit, "field 'mTvToapplySubmit' and method 'onViewClick'");
    target.mTvToapplySubmit = finder.castView(view, R.id.tv_toapply_submit, "field 'mTvToapplySubmit'");
    // Kept on the unbinder so unbind can remove this click listener later.
    unbinder.toapplySubmitView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives too soon after the first, so
    // onViewClick does not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mLlToapply = finder.castView(finder.findRequiredView(source, R.id.ll_toapply, "field 'mLlToapply'"), R.id.ll_toapply, "field 'mLlToapply'");
    view = finder.findRequiredView(source, R.id.tv_manageorder, "field 'mTvManageorder' and method 'onViewClick'");
    target.mTvManageorder = finder.castView(view, R.id.tv_manageorder, "field 'mTvManageorder'");
    unbinder.manageorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mLlApplyed = finder.castView(finder.findRequiredView(source, R.id.ll_applyed, "field 'mLlApplyed'"), R.id.ll_applyed, "field 'mLlApplyed'");
    target.mLlApplying = finder.castView(finder.findRequiredView(source, R.id.ll_applying, "field 'mLlApplying'"), R.id.ll_applying, "field 'mLlApplying'");
    target.mNameApplying = finder.castView(finder.findRequiredView(source, R.id.name_applying, "field 'mNameApplying'"), R.id.name_applying, "field 'mNameApplying'");
    target.mTvPhoneApplying = finder.castView(finder.findRequiredView(source, R.id.tv_phone_applying, "field 'mTvPhoneApplying'"), R.id.tv_phone_applying, "field 'mTvPhoneApplying'");
    target.mTvEmailApplying = finder.castView(finder.findRequiredView(source, R.id.tv_email_applying, "field 'mTvEmailApplying'"), R.id.tv_email_applying, "field 'mTvEmailApplying'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CloudShopStatusActivity> implements Unbinder {
    private T target;

    View toapplySubmitView;

    View manageorderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once; a second call throws because target has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches both click listeners before dropping the field references, so the views no longer
     * call back into the activity.
     */
    protected void unbind(T target) {
      toapplySubmitView.setOnClickListener(null);
      target.mTvToapplySubmit = null;
      target.mLlToapply = null;
      manageorderView.setOnClickListener(null);
      target.mTvManageorder = null;
      target.mLlApplyed = null;
      target.mLlApplying = null;
      target.mNameApplying = null;
      target.mTvPhoneApplying = null;
      target.mTvEmailApplying = null;
    }
  }
}
