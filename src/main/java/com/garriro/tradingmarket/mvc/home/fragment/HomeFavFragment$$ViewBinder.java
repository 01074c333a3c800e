/*
 * Looks up the ListView with id id_bottomview in the given source and stores it in the fragment's
 * idBottomview field. It returns an unbinder that later clears that field.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class HomeFavFragment$$ViewBinder<T extends com.garriro.tradingmarket.mvc.home.fragment.HomeFavFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.idBottomview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.id_bottomview, "field 'idBottomview'"), R.id.id_bottomview, "field 'idBottomview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.home.fragment.HomeFavFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once. The first call nulls the field and drops the target reference,
      // so a second call hits this check and throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.idBottomview = null;
    }
  }
}
