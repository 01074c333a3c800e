/*
 * Fills FindPswActivity's view fields from a layout and later clears them again. bind creates the
 * unbinder for the target first. For each field it then looks up the view by resource id through
 * the Finder and casts it to the field's declared type. It passes a description of the field that
 * the finder uses when it reports a failed lookup or cast. The returned unbinder keeps the target,
 * and on its single allowed unbind call it sets the same twenty fields back to null.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

/**
 * The type parameter accepts FindPswActivity or a subclass. Because fields are assigned directly
 * from this class, the activity's bound fields cannot be private.
 */
public class FindPswActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.home.activity.FindPswActivity> implements ViewBinder<T> {

    /**
     * Holds the bound activity so its view references can be dropped later. Subclasses may
     * override unbind(T) to clear extra fields, while the final unbind() keeps the one-shot rule.
     */
    protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.home.activity.FindPswActivity> implements Unbinder {
        /**
         * Becomes null after the first unbind, which is how a repeated call is detected.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target=target;
        }

        @Override
        public final void unbind(){
            // A second unbind call throws instead of touching a target whose bindings were already
            // released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the reference lets the activity be collected and arms the check above for
            // any later call.
            target = null;
        }

        /**
         * Clears each field that bind assigned, so the activity no longer holds views after
         * unbinding. Any field added to bind needs a matching null here.
         */
        protected void unbind(T target) {
            target.mIvPhone = null;

            target.mEtPhone = null;

            target.mLlPhone = null;

            target.mIvVerify = null;

            target.mEtVerify = null;

            target.mLlVerify = null;

            target.mTvGetVerify = null;

            target.mIvPsw = null;

            target.mEtPsw = null;

            target.mLlPsw = null;

            target.mIvShowPsw = null;

            target.mLlShowPsw = null;

            target.mIvPswAgain = null;

            target.mEtPswAgain = null;

            target.mLlPswAgain = null;

            target.mIvShowPswAgain = null;

            target.mIvReturn = null;

            target.mLlShowPswAgain = null;

            target.mBtEusure = null;

            target.tvCountryCode = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder exists before any lookup runs. If a lookup or cast throws, no unbinder is
        // returned and fields bound so far stay set.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each pair of lines looks up the view by id and then casts it to the field's type. The
        // quoted description identifies the field if either step fails.
        view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'");
        target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone'");
        target.mLlPhone = finder.castView(view, R.id.ll_phone, "field 'mLlPhone'");
        view = finder.findRequiredView(source, R.id.iv_verify, "field 'mIvVerify'");
        target.mIvVerify = finder.castView(view, R.id.iv_verify, "field 'mIvVerify'");
        view = finder.findRequiredView(source, R.id.et_verify, "field 'mEtVerify'");
        target.mEtVerify = finder.castView(view, R.id.et_verify, "field 'mEtVerify'");
        view = finder.findRequiredView(source, R.id.ll_verify, "field 'mLlVerify'");
        target.mLlVerify = finder.castView(view, R.id.ll_verify, "field 'mLlVerify'");
        view = finder.findRequiredView(source, R.id.tv_get_verify, "field 'mTvGetVerify'");
        target.mTvGetVerify = finder.castView(view, R.id.tv_get_verify, "field 'mTvGetVerify'");
        view = finder.findRequiredView(source, R.id.iv_psw, "field 'mIvPsw'");
        target.mIvPsw = finder.castView(view, R.id.iv_psw, "field 'mIvPsw'");
        view = finder.findRequiredView(source, R.id.et_psw, "field 'mEtPsw'");
        target.mEtPsw = finder.castView(view, R.id.et_psw, "field 'mEtPsw'");
        view = finder.findRequiredView(source, R.id.ll_psw, "field 'mLlPsw'");
        target.mLlPsw = finder.castView(view, R.id.ll_psw, "field 'mLlPsw'");
        view = finder.findRequiredView(source, R.id.iv_show_psw, "field 'mIvShowPsw'");
        target.mIvShowPsw = finder.castView(view, R.id.iv_show_psw, "field 'mIvShowPsw'");
        view = finder.findRequiredView(source, R.id.ll_show_psw, "field 'mLlShowPsw'");
        target.mLlShowPsw = finder.castView(view, R.id.ll_show_psw, "field 'mLlShowPsw'");
        view = finder.findRequiredView(source, R.id.iv_psw_again, "field 'mIvPswAgain'");
        target.mIvPswAgain = finder.castView(view, R.id.iv_psw_again, "field 'mIvPswAgain'");
        view = finder.findRequiredView(source, R.id.et_psw_again, "field 'mEtPswAgain'");
        target.mEtPswAgain = finder.castView(view, R.id.et_psw_again, "field 'mEtPswAgain'");
        view = finder.findRequiredView(source, R.id.ll_psw_again, "field 'mLlPswAgain'");
        target.mLlPswAgain = finder.castView(view, R.id.ll_psw_again, "field 'mLlPswAgain'");
        view = finder.findRequiredView(source, R.id.iv_show_psw_again, "field 'mIvShowPswAgain'");
        target.mIvShowPswAgain = finder.castView(view, R.id.iv_show_psw_again, "field 'mIvShowPswAgain'");
        // Binding order follows this list rather than the activity's declaration order, where
        // mIvReturn comes first.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn'");
        target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'");
        view = finder.findRequiredView(source, R.id.ll_show_psw_again, "field 'mLlShowPswAgain'");
        target.mLlShowPswAgain = finder.castView(view, R.id.ll_show_psw_again, "field 'mLlShowPswAgain'");
        view = finder.findRequiredView(source, R.id.bt_eusure, "field 'mBtEusure'");
        target.mBtEusure = finder.castView(view, R.id.bt_eusure, "field 'mBtEusure'");
        view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
        target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
        return unbinder;
    }

    /**
     * Hook for subclasses to supply an unbinder that clears additional fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }
}
