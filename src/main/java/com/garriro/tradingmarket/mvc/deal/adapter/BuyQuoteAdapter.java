/*
 * Binds buy-side order-book levels into item_rv_price rows. Each row shows a label with a 1-based
 * rank, the price, and the volume, with "--" for empty levels.
 */
package com.garriro.tradingmarket.mvc.deal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.QuoteSymbol;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.List;

/**
 * 买盘
 */

public class BuyQuoteAdapter extends BaseQuickAdapter<QuoteSymbol.BuyQuoteListBean, BaseViewHolder> {


    public BuyQuoteAdapter(@Nullable List<QuoteSymbol.BuyQuoteListBean> data) {
        super(R.layout.item_rv_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteSymbol.BuyQuoteListBean item) {

        // The rank is the adapter position plus one, so the first row shows rank 1.
        helper.setText(R.id.tv_buy, mContext.getResources().getString(R.string.deal_trade_buy) + (helper.getAdapterPosition()+1));
        // A price of exactly 0.0 marks an empty level.
        if(item.getPrice() == 0.0){
            helper.setText(R.id.tv_price, "--");
        }else {
            helper.setText(R.id.tv_price, StringUtils.formatNumber(item.getPrice()));
        }

        // The colour is set on every bind because recycled views may carry another colour.
        helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.sellout_color));

        // The volume column also tests the price, not the volume, so an empty level shows "--" in
        // both columns.
        if(item.getPrice() == 0.0){
            helper.setText(R.id.tv_percent, "--");
        }else {
            helper.setText(R.id.tv_percent, StringUtils.formatMoney(item.getVolume()));
        }

    }
}
