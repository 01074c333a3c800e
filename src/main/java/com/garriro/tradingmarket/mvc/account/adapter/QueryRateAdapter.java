/*
 * ListView adapter over the rate list passed to the constructor. Each row is inflated from
 * item_query_rate only when no recycled view is offered. The three TextViews are looked up on
 * every bind and get the symbol, buy and sell strings unchanged.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.NewtonRateData;

import java.util.ArrayList;

/**
 * Exchange rate rows: currency, buy rate and sell rate, as the server sends them.
 */
public class QueryRateAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<NewtonRateData> mList;

    public QueryRateAdapter(Context context, ArrayList<NewtonRateData> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView can be set before data loads.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is, since every field is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_query_rate, parent, false);
        }
        // position is always below getCount(), so the list is non-null here.
        NewtonRateData rate = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_rate_symbol)).setText(rate.getSymbol());
        ((TextView) convertView.findViewById(R.id.tv_rate_buy)).setText(rate.getNewtonBuy());
        ((TextView) convertView.findViewById(R.id.tv_rate_sell)).setText(rate.getNewtonSell());
        return convertView;
    }
}
