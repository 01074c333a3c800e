/*
 * Binds the views of MarketActivity's layout to its fields for ButterKnife and releases them
 * again. bind looks up each view by its R.id through the Finder in the given source, casts it to
 * the field's type and stores it on the target, then returns an InnerUnbinder that holds that
 * target. Calling unbind on it sets the same fields back to null and drops the target, and it may
 * be called only once.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garriro.tradingmarket.R;

public class MarketActivity$$ViewBinder<T extends com.garriro.tradingmarket.mvc.home.activity.MarketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup. createUnbinder is protected, so a subclass can
    // return its own InnerUnbinder that also clears extra fields.
    InnerUnbinder unbinder = createUnbinder(target);
    // Each line follows the same pattern: findRequiredView fails if the id is absent from the
    // source, and castView fails if the view is not of the field's type. The quoted field name
    // goes into either error message. Because lookups run in order, a missing view stops binding
    // partway, leaving earlier fields set and no unbinder returned.
    target.mTvCurrentMoney = finder.castView(finder.findRequiredView(source, R.id.tv_current_money, "field 'mTvCurrentMoney'"), R.id.tv_current_money, "field 'mTvCurrentMoney'");
    target.mTvCurrentPercent = finder.castView(finder.findRequiredView(source, R.id.tv_current_percent, "field 'mTvCurrentPercent'"), R.id.tv_current_percent, "field 'mTvCurrentPercent'");
    target.mTvCurrentChange = finder.castView(finder.findRequiredView(source, R.id.tv_current_change, "field 'mTvCurrentChange'"), R.id.tv_current_change, "field 'mTvCurrentChange'");
    target.mTvLowerPrice = finder.castView(finder.findRequiredView(source, R.id.tv_lower_price, "field 'mTvLowerPrice'"), R.id.tv_lower_price, "field 'mTvLowerPrice'");
    target.mTvHigherPrice = finder.castView(finder.findRequiredView(source, R.id.tv_higher_price, "field 'mTvHigherPrice'"), R.id.tv_higher_price, "field 'mTvHigherPrice'");
    target.mTvVolumePrice = finder.castView(finder.findRequiredView(source, R.id.tv_volume_price, "field 'mTvVolumePrice'"), R.id.tv_volume_price, "field 'mTvVolumePrice'");
    target.mTvSetAverage = finder.castView(finder.findRequiredView(source, R.id.tv_set_average, "field 'mTvSetAverage'"), R.id.tv_set_average, "field 'mTvSetAverage'");
    target.mRvList = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
    target.mLlAverage = finder.castView(finder.findRequiredView(source, R.id.ll_average, "field 'mLlAverage'"), R.id.ll_average, "field 'mLlAverage'");
    target.mCombineChart01 = finder.castView(finder.findRequiredView(source, R.id.combine_chart01, "field 'mCombineChart01'"), R.id.combine_chart01, "field 'mCombineChart01'");
    target.mTv02 = finder.castView(finder.findRequiredView(source, R.id.tv02, "field 'mTv02'"), R.id.tv02, "field 'mTv02'");
    target.mTvVolume = finder.castView(finder.findRequiredView(source, R.id.tv_volume, "field 'mTvVolume'"), R.id.tv_volume, "field 'mTvVolume'");
    target.mTvMa5 = finder.castView(finder.findRequiredView(source, R.id.tv_ma5, "field 'mTvMa5'"), R.id.tv_ma5, "field 'mTvMa5'");
    target.mTvMa10 = finder.castView(finder.findRequiredView(source, R.id.tv_ma10, "field 'mTvMa10'"), R.id.tv_ma10, "field 'mTvMa10'");
    target.mLlVolume = finder.castView(finder.findRequiredView(source, R.id.ll_volume, "field 'mLlVolume'"), R.id.ll_volume, "field 'mLlVolume'");
    target.mCombineChart02 = finder.castView(finder.findRequiredView(source, R.id.combine_chart02, "field 'mCombineChart02'"), R.id.combine_chart02, "field 'mCombineChart02'");
    target.mTvChartType = finder.castView(finder.findRequiredView(source, R.id.tv_chart_type, "field 'mTvChartType'"), R.id.tv_chart_type, "field 'mTvChartType'");
    // The field name and the id differ here: mTablyout_detailList is bound to tablayout01. The
    // message string names the field, not the id.
    target.mTablyout_detailList = finder.castView(finder.findRequiredView(source, R.id.tablayout01, "field 'mTablyout_detailList'"), R.id.tablayout01, "field 'mTablyout_detailList'");
    target.mTvBuy = finder.castView(finder.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy'"), R.id.tv_buy, "field 'mTvBuy'");
    target.mTvSell = finder.castView(finder.findRequiredView(source, R.id.tv_sell, "field 'mTvSell'"), R.id.tv_sell, "field 'mTvSell'");
    target.mTvNotify = finder.castView(finder.findRequiredView(source, R.id.tv_notify, "field 'mTvNotify'"), R.id.tv_notify, "field 'mTvNotify'");
    target.mLlPriceContainer = finder.castView(finder.findRequiredView(source, R.id.ll_price_container, "field 'mLlPriceContainer'"), R.id.ll_price_container, "field 'mLlPriceContainer'");
    target.mLlDetailContainer = finder.castView(finder.findRequiredView(source, R.id.ll_detail_container, "field 'mLlDetailContainer'"), R.id.ll_detail_container, "field 'mLlDetailContainer'");
    target.mRlOperation = finder.castView(finder.findRequiredView(source, R.id.rl_operation, "field 'mRlOperation'"), R.id.rl_operation, "field 'mRlOperation'");
    target.mFlMarketContainer = finder.castView(finder.findRequiredView(source, R.id.fl_market_container, "field 'mFlMarketContainer'"), R.id.fl_market_container, "field 'mFlMarketContainer'");
    // mTablayout uses the id tablayout, a different view from tablayout01 bound above.
    target.mTablayout = finder.castView(finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'"), R.id.tablayout, "field 'mTablayout'");
    target.mLlTarget = finder.castView(finder.findRequiredView(source, R.id.ll_target, "field 'mLlTarget'"), R.id.ll_target, "field 'mLlTarget'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    target.mMacdChart = finder.castView(finder.findRequiredView(source, R.id.macd_chart, "field 'mMacdChart'"), R.id.macd_chart, "field 'mMacdChart'");
    target.mCombineChart03 = finder.castView(finder.findRequiredView(source, R.id.combine_chart03, "field 'mCombineChart03'"), R.id.combine_chart03, "field 'mCombineChart03'");
    target.mRvTarget = finder.castView(finder.findRequiredView(source, R.id.rv_target, "field 'mRvTarget'"), R.id.rv_target, "field 'mRvTarget'");
    target.mVerticalview = finder.castView(finder.findRequiredView(source, R.id.verticalview, "field 'mVerticalview'"), R.id.verticalview, "field 'mVerticalview'");
    target.mRlXview = finder.castView(finder.findRequiredView(source, R.id.rl_xview, "field 'mRlXview'"), R.id.rl_xview, "field 'mRlXview'");
    // The caller must keep this unbinder to null these fields later. Without it, nothing returned
    // by bind can clear them.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps a reference to the bound activity until unbind runs. The public unbind is final, so
   * subclasses change only the protected per-field clearing.
   */
  protected static class InnerUnbinder<T extends com.garriro.tradingmarket.mvc.home.activity.MarketActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which also serves as the marker that bindings are gone.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the reference is dropped. If clearing throws, target stays set
      // and unbind can be attempted again.
      unbind(target);
      target = null;
    }

    /**
     * Must null every field that bind assigns. A binding added to bind without a matching line
     * here keeps that view referenced after unbind.
     */
    protected void unbind(T target) {
      target.mTvCurrentMoney = null;
      target.mTvCurrentPercent = null;
      target.mTvCurrentChange = null;
      target.mTvLowerPrice = null;
      target.mTvHigherPrice = null;
      target.mTvVolumePrice = null;
      target.mTvSetAverage = null;
      target.mRvList = null;
      target.mLlAverage = null;
      target.mCombineChart01 = null;
      target.mTv02 = null;
      target.mTvVolume = null;
      target.mTvMa5 = null;
      target.mTvMa10 = null;
      target.mLlVolume = null;
      target.mCombineChart02 = null;
      target.mTvChartType = null;
      target.mTablyout_detailList = null;
      target.mTvBuy = null;
      target.mTvSell = null;
      target.mTvNotify = null;
      target.mLlPriceContainer = null;
      target.mLlDetailContainer = null;
      target.mRlOperation = null;
      target.mFlMarketContainer = null;
      target.mTablayout = null;
      target.mLlTarget = null;
      target.mScrollView = null;
      target.mMacdChart = null;
      target.mCombineChart03 = null;
      target.mRvTarget = null;
      target.mVerticalview = null;
      target.mRlXview = null;
    }
  }
}
