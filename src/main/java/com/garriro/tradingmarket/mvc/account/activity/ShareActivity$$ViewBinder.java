/*
 * Binds every view field of a ShareActivity to the view with the matching resource id inside the
 * given source, and later clears those same fields. bind finds each view through the Finder, casts
 * it to the field's declared type and assigns it. It then returns an InnerUnbinder that holds the
 * target, and calling unbind on that object sets every field assigned in bind back to null. The
 * two field lists must stay in step: a field assigned in bind but missing from unbind keeps its
 * view reference after unbinding.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ViewBinder<T> {

  /**
   * Uses ButterKnife's findRequiredView, which fails when the id is not found in source. A layout
   * missing any of these ids therefore fails here instead of leaving a null field, and the quoted
   * field name is passed so the error names the field. The unbinder is created before any
   * assignment and is returned only after all seventeen fields are set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mIvInvatationArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_invatation_arrow, "field 'mIvInvatationArrow'"), R.id.iv_invatation_arrow, "field 'mIvInvatationArrow'");
    target.mTvInvatationDescribe = finder.castView((View) finder.findRequiredView(source, R.id.tv_invatation_describe, "field 'mTvInvatationDescribe'"), R.id.tv_invatation_describe, "field 'mTvInvatationDescribe'");
    target.mTvInvitation = finder.castView((View) finder.findRequiredView(source, R.id.tv_invitation, "field 'mTvInvitation'"), R.id.tv_invitation, "field 'mTvInvitation'");
    target.mTvCopyInvitation = finder.castView((View) finder.findRequiredView(source, R.id.tv_copy_invitation, "field 'mTvCopyInvitation'"), R.id.tv_copy_invitation, "field 'mTvCopyInvitation'");
    target.mRlInvatation = finder.castView((View) finder.findRequiredView(source, R.id.rl_invatation, "field 'mRlInvatation'"), R.id.rl_invatation, "field 'mRlInvatation'");
    target.mIvLinkArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_link_arrow, "field 'mIvLinkArrow'"), R.id.iv_link_arrow, "field 'mIvLinkArrow'");
    target.mTvLinkDescribe = finder.castView((View) finder.findRequiredView(source, R.id.tv_link_describe, "field 'mTvLinkDescribe'"), R.id.tv_link_describe, "field 'mTvLinkDescribe'");
    target.mTvLink = finder.castView((View) finder.findRequiredView(source, R.id.tv_link, "field 'mTvLink'"), R.id.tv_link, "field 'mTvLink'");
    target.mTvMyLevel = finder.castView((View) finder.findRequiredView(source, R.id.tv_mylevel_shareactivity, "field 'mTvMyLevel'"), R.id.tv_mylevel_shareactivity, "field 'mTvMyLevel'");
    target.mRlLink = finder.castView((View) finder.findRequiredView(source, R.id.rl_link, "field 'mRlLink'"), R.id.rl_link, "field 'mRlLink'");
    target.mIvCodeArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_code_arrow, "field 'mIvCodeArrow'"), R.id.iv_code_arrow, "field 'mIvCodeArrow'");
    target.mIvXcode = finder.castView((View) finder.findRequiredView(source, R.id.iv_xcode, "field 'mIvXcode'"), R.id.iv_xcode, "field 'mIvXcode'");
    target.mRlXcode = finder.castView((View) finder.findRequiredView(source, R.id.rl_xcode, "field 'mRlXcode'"), R.id.rl_xcode, "field 'mRlXcode'");
    target.mTvCopyLink = finder.castView((View) finder.findRequiredView(source, R.id.tv_copy_link, "field 'mTvCopyLink'"), R.id.tv_copy_link, "field 'mTvCopyLink'");
    target.mIvRecommandArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_recommand_arrow, "field 'mIvRecommandArrow'"), R.id.iv_recommand_arrow, "field 'mIvRecommandArrow'");
    target.mRlRecommand = finder.castView((View) finder.findRequiredView(source, R.id.rl_recommand, "field 'mRlRecommand'"), R.id.rl_recommand, "field 'mRlRecommand'");
    target.mLlRecommand = finder.castView((View) finder.findRequiredView(source, R.id.ll_recommand, "field 'mLlRecommand'"), R.id.ll_recommand, "field 'mLlRecommand'");
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass of ShareActivity can return its own InnerUnbinder
   * subclass that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbinding; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ShareActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws IllegalStateException, because the first call sets target to null after
     * clearing the fields. Setting it to null also means the unbinder keeps no reference to the
     * activity once it is done.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields one by one and can be overridden. It must cover every field that bind
     * assigns.
     */
    protected void unbind(T target) {
      target.mIvInvatationArrow = null;
      target.mTvInvatationDescribe = null;
      target.mTvInvitation = null;
      target.mTvCopyInvitation = null;
      target.mRlInvatation = null;
      target.mIvLinkArrow = null;
      target.mTvLinkDescribe = null;
      target.mTvLink = null;
      target.mTvMyLevel = null;
      target.mRlLink = null;
      target.mIvCodeArrow = null;
      target.mIvXcode = null;
      target.mRlXcode = null;
      target.mTvCopyLink = null;
      target.mIvRecommandArrow = null;
      target.mRlRecommand = null;
      target.mLlRecommand = null;
    }
  }
}
