/*
 * Binds the four views of NewsContentActivity from its layout into the activity's fields. It
 * returns an Unbinder that sets those fields back to null.
 */
package com.garriro.tradingmarket.mvc.infomation.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class NewsContentActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.infomation.activity.NewsContentActivity>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws an exception naming the field when the id is absent, and castView
    // checks that the found view has the declared type.
    target.tvHead = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'"), R.id.tv_head, "field 'tvHead'");
    target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    target.mWvContent = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_content, "field 'mWvContent'"), R.id.wv_content, "field 'mWvContent'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that also clears their own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.infomation.activity.NewsContentActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind a second time throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvHead = null;
      target.tvContent = null;
      target.tvDate = null;
      target.mWvContent = null;
    }
  }
}
