/*
 * Binds RealNameCertifyActivity's thirteen view fields (the name and ID inputs, the verify and
 * already-verified panels, the country and document labels, the two document-type check images and
 * the submit button) to views looked up by id, and hands back an Unbinder that clears them. The
 * activity may use these fields only between bind and unbind, and unbind may run once.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class RealNameCertifyActivity$$ViewBinder<T extends RealNameCertifyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every field is required: a missing id or a view of the wrong class throws during bind,
    // naming the field in the message, so a layout change that drops or retypes one of these views
    // fails here.
    target.etName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.etIdnumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_idnumber, "field 'etIdnumber'"), R.id.et_idnumber, "field 'etIdnumber'");
    target.llVerify = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_verify, "field 'llVerify'"), R.id.ll_verify, "field 'llVerify'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvCardNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_card_num, "field 'tvCardNum'"), R.id.tv_card_num, "field 'tvCardNum'");
    target.rlAlsoVerify = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_also_verify, "field 'rlAlsoVerify'"), R.id.rl_also_verify, "field 'rlAlsoVerify'");
    target.tvCountry = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'"), R.id.tv_country, "field 'tvCountry'");
    target.rlCountry = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_country, "field 'rlCountry'"), R.id.rl_country, "field 'rlCountry'");
    target.imgId = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_id, "field 'imgId'"), R.id.img_id, "field 'imgId'");
    target.imgPassport = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_passport, "field 'imgPassport'"), R.id.img_passport, "field 'imgPassport'");
    target.tvCountryName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_country_name, "field 'tvCountryName'"), R.id.tv_country_name, "field 'tvCountryName'");
    target.tvDocumentName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_document_name, "field 'tvDocumentName'"), R.id.tv_document_name, "field 'tvDocumentName'");
    target.btnSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'"), R.id.btn_submit, "field 'btnSubmit'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can supply its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until the first unbind; the null value doubles as the already-cleared flag.
   */
  protected static class InnerUnbinder<T extends RealNameCertifyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing, since the target reference is
      // gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field set in bind so the activity drops its view references; a field added to
     * bind must be cleared here too.
     */
    protected void unbind(T target) {
      target.etName = null;
      target.etIdnumber = null;
      target.llVerify = null;
      target.tvName = null;
      target.tvCardNum = null;
      target.rlAlsoVerify = null;
      target.tvCountry = null;
      target.rlCountry = null;
      target.imgId = null;
      target.imgPassport = null;
      target.tvCountryName = null;
      target.tvDocumentName = null;
      target.btnSubmit = null;
    }
  }
}
