/*
 * Connects every view field of a BusinessFragment to the view with the matching id and later
 * disconnects them. bind looks each id up in source through the Finder, casts the view to the
 * field's declared type, stores it on the target and returns an InnerUnbinder holding that target.
 * Calling unbind on the returned object sets the same fields back to null and forgets the target.
 * The field lists in bind and in InnerUnbinder.unbind must stay in step: a field added to only one
 * of them is either never set or keeps its view after unbind.
 */
package com.garriro.tradingmarket.mvc.deal.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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

/**
 * Typed on any BusinessFragment subclass, so the same lookups serve subclasses; every field
 * written below is declared on BusinessFragment and reached through the target.
 */
public class BusinessFragment$$ViewBinder<T extends com.garriro.tradingmarket.mvc.deal.fragment.BusinessFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup; createUnbinder is protected so a subclass binder can
    // return its own InnerUnbinder that clears extra fields too.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One scratch variable is reused for every lookup; a found view is kept only once castView has
    // stored it on the target.
    View view;
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    // castView returns the view as the field's type, so a layout whose iv_arrow is not an
    // ImageView fails here at bind time rather than at first use.
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.tv_01, "field 'mTv01'");
    target.mTv01 = finder.castView(view, R.id.tv_01, "field 'mTv01'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge'");
    target.mTvRecharge = finder.castView(view, R.id.tv_recharge, "field 'mTvRecharge'");
    view = finder.findRequiredView(source, R.id.rl_userful_money, "field 'mRlUserfulMoney'");
    target.mRlUserfulMoney = finder.castView(view, R.id.rl_userful_money, "field 'mRlUserfulMoney'");
    view = finder.findRequiredView(source, R.id.tv_limit_tab, "field 'mTvLimitTab'");
    target.mTvLimitTab = finder.castView(view, R.id.tv_limit_tab, "field 'mTvLimitTab'");
    view = finder.findRequiredView(source, R.id.tv_market_tab, "field 'mTvMarketTab'");
    target.mTvMarketTab = finder.castView(view, R.id.tv_market_tab, "field 'mTvMarketTab'");
    view = finder.findRequiredView(source, R.id.tv_currency, "field 'mTvCurrency'");
    target.mTvCurrency = finder.castView(view, R.id.tv_currency, "field 'mTvCurrency'");
    view = finder.findRequiredView(source, R.id.bt_market_reduce, "field 'mBtMarketReduce'");
    target.mBtMarketReduce = finder.castView(view, R.id.bt_market_reduce, "field 'mBtMarketReduce'");
    view = finder.findRequiredView(source, R.id.et_buy_price, "field 'mEtBuyPrice'");
    target.mEtBuyPrice = finder.castView(view, R.id.et_buy_price, "field 'mEtBuyPrice'");
    view = finder.findRequiredView(source, R.id.bt_market_plus, "field 'mBtMarketPlus'");
    target.mBtMarketPlus = finder.castView(view, R.id.bt_market_plus, "field 'mBtMarketPlus'");
    view = finder.findRequiredView(source, R.id.rl_buy_price, "field 'mRlBuyPrice'");
    target.mRlBuyPrice = finder.castView(view, R.id.rl_buy_price, "field 'mRlBuyPrice'");
    view = finder.findRequiredView(source, R.id.rl_about_price, "field 'mRlAboutPrice'");
    target.mRlAboutPrice = finder.castView(view, R.id.rl_about_price, "field 'mRlAboutPrice'");
    view = finder.findRequiredView(source, R.id.tv11, "field 'mTv11'");
    target.mTv11 = finder.castView(view, R.id.tv11, "field 'mTv11'");
    view = finder.findRequiredView(source, R.id.tv12, "field 'mTv12'");
    target.mTv12 = finder.castView(view, R.id.tv12, "field 'mTv12'");
    view = finder.findRequiredView(source, R.id.tv13, "field 'mTv13'");
    target.mTv13 = finder.castView(view, R.id.tv13, "field 'mTv13'");
    view = finder.findRequiredView(source, R.id.tv14, "field 'mTv14'");
    target.mTv14 = finder.castView(view, R.id.tv14, "field 'mTv14'");
    // The RecyclerViews and the NestedScrollView are bound like any other view; their adapters and
    // layout managers are attached afterwards by the fragment's own setup code.
    view = finder.findRequiredView(source, R.id.rv_buy, "field 'mRvBuy'");
    target.mRvBuy = finder.castView(view, R.id.rv_buy, "field 'mRvBuy'");
    view = finder.findRequiredView(source, R.id.avrange_price, "field 'mAvrangePrice'");
    target.mAvrangePrice = finder.castView(view, R.id.avrange_price, "field 'mAvrangePrice'");
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'mTvSell'");
    target.mTvSell = finder.castView(view, R.id.tv_sell, "field 'mTvSell'");
    view = finder.findRequiredView(source, R.id.ll_last_container, "field 'mLlLastContainer'");
    target.mLlLastContainer = finder.castView(view, R.id.ll_last_container, "field 'mLlLastContainer'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.rv_sell, "field 'mRvSell'");
    target.mRvSell = finder.castView(view, R.id.rv_sell, "field 'mRvSell'");
    view = finder.findRequiredView(source, R.id.rl_currency, "field 'mRlCurrency'");
    target.mRlCurrency = finder.castView(view, R.id.rl_currency, "field 'mRlCurrency'");
    view = finder.findRequiredView(source, R.id.sl_buy_sell, "field 'mSlBuySell'");
    target.mSlBuySell = finder.castView(view, R.id.sl_buy_sell, "field 'mSlBuySell'");
    view = finder.findRequiredView(source, R.id.tv_about_number, "field 'mTvAboutNumber'");
    target.mTvAboutNumber = finder.castView(view, R.id.tv_about_number, "field 'mTvAboutNumber'");
    view = finder.findRequiredView(source, R.id.et_about_number, "field 'mEtAboutNumber'");
    target.mEtAboutNumber = finder.castView(view, R.id.et_about_number, "field 'mEtAboutNumber'");
    view = finder.findRequiredView(source, R.id.tv_available_name, "field 'mTvAvailableName'");
    target.mTvAvailableName = finder.castView(view, R.id.tv_available_name, "field 'mTvAvailableName'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rl_topbar, "field 'mRlTopbar'");
    target.mRlTopbar = finder.castView(view, R.id.rl_topbar, "field 'mRlTopbar'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_levelcount, "field 'mTvLevelcount'");
    target.mTvLevelcount = finder.castView(view, R.id.tv_levelcount, "field 'mTvLevelcount'");
    view = finder.findRequiredView(source, R.id.rl_levelcount, "field 'mRlLevelcount'");
    target.mRlLevelcount = finder.castView(view, R.id.rl_levelcount, "field 'mRlLevelcount'");
    // The returned object is the only handle that can clear these fields; this class keeps no copy
    // of it.
    return unbinder;
  }

  /**
   * Override point for subclasses; this version wraps the target in a plain InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Static nested class, so it reaches the fragment only through target and holds no reference to
   * the binder that made it.
   */
  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.deal.fragment.BusinessFragment> implements Unbinder {
    /**
     * Non-null until the first unbind; null marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of clearing again, so each unbinder can
      // be used once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are nulled through the overridable method first and the reference is dropped only
      // afterwards, so an override still receives a live target.
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind field by field; nulling the fields lets the views be released while the
     * fragment object itself stays alive.
     */
    protected void unbind(T target) {
      target.mIvArrow = null;
      target.mTablayout = null;
      target.mTv01 = null;
      target.mTvMoney = null;
      target.mTvRecharge = null;
      target.mRlUserfulMoney = null;
      target.mTvLimitTab = null;
      target.mTvMarketTab = null;
      target.mTvCurrency = null;
      target.mBtMarketReduce = null;
      target.mEtBuyPrice = null;
      target.mBtMarketPlus = null;
      target.mRlBuyPrice = null;
      target.mRlAboutPrice = null;
      target.mTv11 = null;
      target.mTv12 = null;
      target.mTv13 = null;
      target.mTv14 = null;
      target.mRvBuy = null;
      target.mAvrangePrice = null;
      target.mTvSell = null;
      target.mLlLastContainer = null;
      target.mRvList = null;
      target.mRvSell = null;
      target.mRlCurrency = null;
      target.mSlBuySell = null;
      target.mTvAboutNumber = null;
      target.mEtAboutNumber = null;
      target.mTvAvailableName = null;
      target.mIvBack = null;
      target.mTvTitle = null;
      target.mRlTopbar = null;
      target.mIvRight = null;
      target.mTvRight = null;
      target.mRlBack = null;
      target.mProgress = null;
      target.mSwipeLayout = null;
      target.mTvLevelcount = null;
      target.mRlLevelcount = null;
    }
  }
}
