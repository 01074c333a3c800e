/*
 * Looks up each view the activity needs by resource id, casts it to its field type and stores it
 * in the matching field of the target activity. The coin-type row, contact-address button and scan
 * button also get a debouncing click listener that forwards to the activity's onClick(View), and
 * those three views are remembered in an InnerUnbinder. Calling unbind() on the returned object
 * detaches those listeners and nulls every bound field; a second call throws.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class VirtualCoinOutActivity$$ViewBinder<T extends VirtualCoinOutActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails the whole bind,
   * with the quoted field text naming the missing view in the error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvCoinType = finder.castView(finder.findRequiredView(source, R.id.tv_coin_type, "field 'tvCoinType'"), R.id.tv_coin_type, "field 'tvCoinType'");
    View view1;
    view1 = finder.findRequiredView(source, R.id.rl_coin_type, "field 'rlCoinType' and method 'onClick'");
    target.rlCoinType = finder.castView(view1, R.id.rl_coin_type, "field 'rlCoinType'");
    // The raw view is kept on the unbinder because unbind nulls target.rlCoinType but still needs
    // a reference to remove the listener; the same holds for the other two clickable views.
    unbinder.rlCoinTypeView = view1;
    // The debouncing listener drops rapid repeat taps, and all three clickable views route into
    // the one target.onClick, which dispatches on the view id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTransactionAddress = finder.castView(finder.findRequiredView(source, R.id.et_transaction_address, "field 'etTransactionAddress'"), R.id.et_transaction_address, "field 'etTransactionAddress'");
    View view2;
    view2 = finder.findRequiredView(source, R.id.btn_contact_address, "field 'btnContactAddress' and method 'onClick'");
    target.btnContactAddress = finder.castView(view2, R.id.btn_contact_address, "field 'btnContactAddress'");
    unbinder.btnContactAddressView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view3;
    view3 = finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onClick'");
    target.btnScan = finder.castView(view3, R.id.btn_scan, "field 'btnScan'");
    unbinder.btnScanView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTransactionNums = finder.castView(finder.findRequiredView(source, R.id.et_transaction_nums, "field 'etTransactionNums'"), R.id.et_transaction_nums, "field 'etTransactionNums'");
    target.etTransactionPassword = finder.castView(finder.findRequiredView(source, R.id.et_transaction_password, "field 'etTransactionPassword'"), R.id.et_transaction_password, "field 'etTransactionPassword'");
    target.tvFee = finder.castView(finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'"), R.id.tv_fee, "field 'tvFee'");
    target.btnConfirmTransfer = finder.castView(finder.findRequiredView(source, R.id.btn_confirm_transfer, "field 'btnConfirmTransfer'"), R.id.btn_confirm_transfer, "field 'btnConfirmTransfer'");
    target.tvUnit = finder.castView(finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'"), R.id.tv_unit, "field 'tvUnit'");
    target.imgPwSeeHide = finder.castView(finder.findRequiredView(source, R.id.img_pw_see_hide, "field 'imgPwSeeHide'"), R.id.img_pw_see_hide, "field 'imgPwSeeHide'");
    target.rlAddAddress = finder.castView(finder.findRequiredView(source, R.id.rl_add_address, "field 'rlAddAddress'"), R.id.rl_add_address, "field 'rlAddAddress'");
    target.tv3 = finder.castView(finder.findRequiredView(source, R.id.tv_3, "field 'tv3'"), R.id.tv_3, "field 'tv3'");
    target.tvBalance = finder.castView(finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'"), R.id.tv_balance, "field 'tvBalance'");
    target.btnVerifyCode = finder.castView(finder.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode'"), R.id.btn_verify_code, "field 'btnVerifyCode'");
    target.etVerifyCode = finder.castView(finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'");
    return unbinder;
  }

  /**
   * Protected factory hook so a subclass of this binder can supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus the three views that got click listeners; a null target marks the
   * bindings as already released.
   */
  protected static class InnerUnbinder<T extends VirtualCoinOutActivity> implements Unbinder {
    private T target;

    View rlCoinTypeView;

    View btnContactAddressView;

    View btnScanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes unbind single-use: a repeat call ends here with
      // an exception instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views before the matching fields are nulled, and every
     * field set in bind is reset, so the activity keeps no view references afterwards.
     */
    protected void unbind(T target) {
      target.tvCoinType = null;
      rlCoinTypeView.setOnClickListener(null);
      target.rlCoinType = null;
      target.etTransactionAddress = null;
      btnContactAddressView.setOnClickListener(null);
      target.btnContactAddress = null;
      btnScanView.setOnClickListener(null);
      target.btnScan = null;
      target.etTransactionNums = null;
      target.etTransactionPassword = null;
      target.tvFee = null;
      target.btnConfirmTransfer = null;
      target.tvUnit = null;
      target.imgPwSeeHide = null;
      target.rlAddAddress = null;
      target.tv3 = null;
      target.tvBalance = null;
      target.btnVerifyCode = null;
      target.etVerifyCode = null;
    }
  }
}
