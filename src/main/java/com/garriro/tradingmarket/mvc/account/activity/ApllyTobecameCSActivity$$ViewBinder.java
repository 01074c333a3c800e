/*
 * Copies sixteen form views from a view source into the activity's fields and returns an unbinder
 * that later clears them. bind looks up each id through the Finder and casts the view to the
 * field's type; a view that is absent makes findRequiredView throw. The returned InnerUnbinder
 * keeps the target until unbind nulls every field and drops its reference, so a second unbind
 * throws instead of doing nothing.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class ApllyTobecameCSActivity$$ViewBinder<T extends ApllyTobecameCSActivity> implements ViewBinder<T>
{

	/**
	 * The description string given with each id names the field in the error the Finder raises
	 * when that view is absent or cannot be cast.
	 */
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source)
	{
		// The unbinder comes from the overridable createUnbinder hook, so a subclass binder can
		// return an InnerUnbinder that also clears its own fields.
		InnerUnbinder<T> unbinder = createUnbinder(target);
	    target.mEdtNamecsapply = finder.castView((View) finder.findRequiredView(source, R.id.edt_name_csapply, "field 'mEdtNamecsapply'"), R.id.edt_name_csapply, "field 'mEdtNamecsapply'");
	    target.mEdtNickcsapply = finder.castView((View) finder.findRequiredView(source, R.id.edt_nick_csapply, "field 'mEdtNickcsapply'"), R.id.edt_nick_csapply, "field 'mEdtNickcsapply'");
	    target.mEdtPhonecsapply = finder.castView((View) finder.findRequiredView(source, R.id.edt_phone_csapply, "field 'mEdtPhonecsapply'"), R.id.edt_phone_csapply, "field 'mEdtPhonecsapply'");
	    target.mEdtEmailcsapply = finder.castView((View) finder.findRequiredView(source, R.id.edt_email_csapply, "field 'mEdtEmailcsapply'"), R.id.edt_email_csapply, "field 'mEdtEmailcsapply'");
	    target.mIvCheckAplipay = finder.castView((View) finder.findRequiredView(source, R.id.iv_check_aplipay, "field 'mIvCheckAplipay'"), R.id.iv_check_aplipay, "field 'mIvCheckAplipay'");
	    target.mRlTypeAlipay = finder.castView((View) finder.findRequiredView(source, R.id.rl_type_alipay, "field 'mRlTypeAlipay'"), R.id.rl_type_alipay, "field 'mRlTypeAlipay'");
	    target.mEdtAlipayaccountcsapply = finder.castView((View) finder.findRequiredView(source, R.id.edt_alipayaccount_csapply, "field 'mEdtAlipayaccountcsapply'"), R.id.edt_alipayaccount_csapply, "field 'mEdtAlipayaccountcsapply'");
	    target.mIvCheckBank = finder.castView((View) finder.findRequiredView(source, R.id.iv_check_bank, "field 'mIvCheckBank'"), R.id.iv_check_bank, "field 'mIvCheckBank'");
	    target.mRlTypeBank = finder.castView((View) finder.findRequiredView(source, R.id.rl_type_bank, "field 'mRlTypeBank'"), R.id.rl_type_bank, "field 'mRlTypeBank'");
	    target.mEdtBankownercsapply = finder.castView((View) finder.findRequiredView(source, R.id.edt_bankowner_csapply, "field 'mEdtBankownercsapply'"), R.id.edt_bankowner_csapply, "field 'mEdtBankownercsapply'");
	    target.mEdtBanknamecsapply = finder.castView((View) finder.findRequiredView(source, R.id.edt_bankname_csapply, "field 'mEdtBanknamecsapply'"), R.id.edt_bankname_csapply, "field 'mEdtBanknamecsapply'");
	    target.mEdtBankaccountcsapply = finder.castView((View) finder.findRequiredView(source, R.id.edt_bankaccount_csapply, "field 'mEdtBankaccountcsapply'"), R.id.edt_bankaccount_csapply, "field 'mEdtBankaccountcsapply'");
	    target.mTvSubmit = finder.castView((View) finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit'"), R.id.tv_submit, "field 'mTvSubmit'");
	    target.mTvCountryCode = finder.castView((View) finder.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode'"), R.id.tv_country_code, "field 'mTvCountryCode'");
	    target.mTvTypeAplipaytext = finder.castView((View) finder.findRequiredView(source, R.id.tv_type_aplipaytext, "field 'mTvTypeAplipaytext'"), R.id.tv_type_aplipaytext, "field 'mTvTypeAplipaytext'");
	    target.mTvTypeBanktext = finder.castView((View) finder.findRequiredView(source, R.id.tv_type_banktext, "field 'mTvTypeBanktext'"), R.id.tv_type_banktext, "field 'mTvTypeBanktext'");
	    return unbinder;
	}

	/**
	 * Subclass binders override this hook to return their own InnerUnbinder subclass.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
	    return new InnerUnbinder(target);
	}

  /** Simple unbinder that holds the view structure for use in unbinding. */
  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.account.activity.ApllyTobecameCSActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind runs; null marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

		@Override
    public final void unbind() {
    	// Guards against a double unbind: the second call throws IllegalStateException rather than
    	// touching a target that was already released.
    	if (target == null) throw new IllegalStateException("Bindings already cleared.");
      
      unbind(target);

      // Releases the activity only after its fields are cleared, so the unbinder no longer keeps
      // it reachable.
      target = null;
    }

		/**
		 * Clears exactly the sixteen fields that bind assigns; a field added to bind has to be
		 * nulled here too, or it outlives the unbind.
		 */
		protected void unbind(T target) {
	    target.mEdtNamecsapply = null;
	    target.mEdtNickcsapply = null;
	    target.mEdtPhonecsapply = null;
	    target.mEdtEmailcsapply = null;
	    target.mIvCheckAplipay = null;
	    target.mRlTypeAlipay = null;
	    target.mEdtAlipayaccountcsapply = null;
	    target.mIvCheckBank = null;
	    target.mRlTypeBank = null;
	    target.mEdtBankownercsapply = null;
	    target.mEdtBanknamecsapply = null;
	    target.mEdtBankaccountcsapply = null;
	    target.mTvSubmit = null;
	    target.mTvCountryCode = null;
	    target.mTvTypeAplipaytext = null;
	    target.mTvTypeBanktext = null;
		}
  }
}
