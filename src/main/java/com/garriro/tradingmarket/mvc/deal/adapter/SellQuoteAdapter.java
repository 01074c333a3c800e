/*
 * Binds sell-side order-book levels into the shared item_rv_price layout. It differs from the buy
 * adapter only in its label and in the descending rank.
 */
package com.garriro.tradingmarket.mvc.deal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.deal.fragment.BusinessFragment;
import com.garriro.tradingmarket.mvc.model.QuoteSymbol;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.List;

/**
 * 卖盘
 */

public class SellQuoteAdapter extends BaseQuickAdapter<QuoteSymbol.SellQuoteListBean, BaseViewHolder> {


    public SellQuoteAdapter(@Nullable List<QuoteSymbol.SellQuoteListBean> data) {
        super(R.layout.item_rv_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteSymbol.SellQuoteListBean item) {

        // The rank counts down from BusinessFragment.ShowCount: with ShowCount 5, position 0 shows
        // 5 and position 4 shows 1. The list therefore needs exactly ShowCount rows for the ranks
        // to end at 1.
        helper.setText(R.id.tv_buy, mContext.getResources().getString(R.string.deal_trade_sale) + (BusinessFragment.ShowCount-helper.getAdapterPosition()));

        // A price of exactly 0.0 marks an empty level, and the volume column at 342 tests the same
        // price.
        if(item.getPrice() == 0.0){
            helper.setText(R.id.tv_price, "--");
        }else {
            helper.setText(R.id.tv_price, StringUtils.formatNumber(item.getPrice()));
        }

        // The colour is reapplied on each bind because views are recycled.
        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.sellout_color));

        if(item.getPrice() == 0.0){
            helper.setText(R.id.tv_percent, "--");
        }else {
            helper.setText(R.id.tv_percent, StringUtils.formatMoney(item.getVolume()));
        }

    }
}
