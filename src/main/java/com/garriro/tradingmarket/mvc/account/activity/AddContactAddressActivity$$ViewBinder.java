/*
 * Puts the add-contact-address screen's views into the activity's fields. bind finds each required
 * view by id in the source and casts it into the target's field. Clicks on the scan and OK buttons
 * go through a debouncing listener to target.onClick. The returned InnerUnbinder keeps both
 * clickable views so unbind can detach their listeners and null every bound field. unbind can
 * succeed once; a second call finds target cleared and throws.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class AddContactAddressActivity$$ViewBinder<T extends AddContactAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    target.etAddress = finder.castView(finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.btn_address_scan, "field 'btnAddressScan' and method 'onClick'");
    target.btnAddressScan = finder.castView(view, R.id.btn_address_scan, "field 'btnAddressScan'");
    // Saved on the unbinder so unbind can reach this view to clear its listener without going
    // through the target's field.
    viewBinding.btnAddressScanView = view;
    // The debouncing listener drops repeated taps that come in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNickname = finder.castView(finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'"), R.id.et_nickname, "field 'etNickname'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    viewBinding.btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  /**
   * This factory can be overridden so a subclass binder can supply its own unbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddContactAddressActivity> implements Unbinder {
    private T target;

    View btnAddressScanView;

    View btnOkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so any later call stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the saved views, and each field is then nulled to drop the
     * activity's references to its views.
     */
    protected void unbind(T target) {
      target.etAddress = null;
      btnAddressScanView.setOnClickListener(null);
      target.btnAddressScan = null;
      target.etNickname = null;
      btnOkView.setOnClickListener(null);
      target.btnOk = null;
    }
  }
}
