/*
 * Binds six views from a source into a QuoteFragment's fields by id and returns an unbinder that
 * later clears them. bind looks up each required view, casts it to the field's type and assigns
 * it. The returned InnerUnbinder keeps the target until unbind nulls the same six fields.
 * createUnbinder is protected, so a subclass can supply its own unbinder.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class QuoteFragment$$ViewBinder<T extends QuoteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    QuoteFragment$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the source, so one missing view stops
    // binding before the unbinder is returned; the quoted text names the field in that failure.
    target.mQuoteBuy = finder.castView(finder.findRequiredView(source, R.id.quote_buy, "field 'mQuoteBuy'"), R.id.quote_buy, "field 'mQuoteBuy'");
    target.mQuoteSell = finder.castView(finder.findRequiredView(source, R.id.quote_sell, "field 'mQuoteSell'"), R.id.quote_sell, "field 'mQuoteSell'");
    target.mLlQuote = finder.castView(finder.findRequiredView(source, R.id.ll_quote, "field 'mLlQuote'"), R.id.ll_quote, "field 'mLlQuote'");
    target.mLlDeal = finder.castView(finder.findRequiredView(source, R.id.ll_deal, "field 'mLlDeal'"), R.id.ll_deal, "field 'mLlDeal'");
    target.mRvBuy = finder.castView(finder.findRequiredView(source, R.id.rv_buy, "field 'mRvBuy'"), R.id.rv_buy, "field 'mRvBuy'");
    target.mRvSell = finder.castView(finder.findRequiredView(source, R.id.rv_sell, "field 'mRvSell'"), R.id.rv_sell, "field 'mRvSell'");
    return unbinder;
  }

  protected QuoteFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new QuoteFragment$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QuoteFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the unbinder as spent, so unbind works once per bind and a second call
      // throws.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Overridable hook; it must null exactly the fields that bind assigns.
     */
    protected void unbind(T target) {
      target.mQuoteBuy = null;
      target.mQuoteSell = null;
      target.mLlQuote = null;
      target.mLlDeal = null;
      target.mRvBuy = null;
      target.mRvSell = null;
    }
  }
}
