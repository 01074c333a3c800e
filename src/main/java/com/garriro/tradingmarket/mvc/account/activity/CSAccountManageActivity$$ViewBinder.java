/*
 * Binds the account-management screen's tab strip and pager fields to the views found under
 * R.id.tab_titles and R.id.vp_contents in a given source. It returns an unbinder that later sets
 * both fields back to null. The unbinder may be used once: after that its target reference is
 * gone.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class CSAccountManageActivity$$ViewBinder<T extends CSAccountManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and holds the target until unbind is called.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView looks the view up by id, and castView converts it to the field's declared
    // type, here TabLayout.
    target.mTabTitle = finder.castView((View) finder.findRequiredView(source, R.id.tab_titles, "field 'mTabTitle'"), R.id.tab_titles, "field 'mTabTitle'");
    target.mVpContent = finder.castView((View) finder.findRequiredView(source, R.id.vp_contents, "field 'mVpContent'"), R.id.vp_contents, "field 'mVpContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CSAccountManageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls the target, so a second call reaches this guard and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same fields that bind sets.
     */
    protected void unbind(T target) {
      target.mTabTitle = null;
      target.mVpContent = null;
    }
  }
}
