/*
 * Puts the Alipay-account screen's three views into the target's fields by id, with
 * findRequiredView requiring each id to be in the layout. No click listeners are set here, because
 * the activity attaches its own in initListener. The returned unbinder nulls the three fields and
 * refuses a second unbind.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class AddZFBAccountActivity$$ViewBinder<T extends AddZFBAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    target.etZfbAccount = finder.castView(finder.<View>findRequiredView(source, R.id.et_zfb_account, "field 'etZfbAccount'"), R.id.et_zfb_account, "field 'etZfbAccount'");
    target.mIvCleantext = finder.castView(finder.<View>findRequiredView(source, R.id.iv_cleantext, "field 'mIvCleantext'"), R.id.iv_cleantext, "field 'mIvCleantext'");
    target.btnAddOk = finder.castView(finder.<View>findRequiredView(source, R.id.btn_add_ok, "field 'btnAddOk'"), R.id.btn_add_ok, "field 'btnAddOk'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddZFBAccountActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only fields are nulled here, since this binder registered no listeners.
     */
    protected void unbind(T target) {
      target.etZfbAccount = null;
      target.mIvCleantext = null;
      target.btnAddOk = null;
    }
  }
}
