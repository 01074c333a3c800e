/*
 * Lists past buy and sell orders from a list of CommissionData, one row per order. getView reuses
 * a tagged ViewHolder when the recycled view has one and otherwise inflates
 * list_item_history_commission. It then sets the buy or sell icon, the coin's full name, the
 * formatted time and three numeric columns: price, amount and deal.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.account.utils.VirtualCoinUtil;
import com.garriro.tradingmarket.mvc.model.CommissionData;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.ArrayList;

public class HistoryCommissionAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<CommissionData> mList;

    public HistoryCommissionAdapter(Context mContext, ArrayList<CommissionData> list) {
        this.mContext = mContext;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so an adapter built before any data arrives
        // shows no rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a tag is treated like no view and inflated fresh, so every bound
        // row has a holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_history_commission, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        CommissionData commissionData = mList.get(position);
        // Type 1 gets the buy icon, and any other value gets the sell icon, not just one
        // particular sell code.
        if (commissionData.getType() == 1) {
            holder.imgType.setBackgroundResource(R.drawable.account_buy);
        } else {
            holder.imgType.setBackgroundResource(R.drawable.account_sell);
        }

        // The market code is uppercased before the lookup, so btc and BTC give the lookup the same
        // input.
        String market = commissionData.getMarket().toUpperCase();
        //把短称转换为全称
        holder.tvCoinName.setText(VirtualCoinUtil.getVirtualCoinName(market));
        // The stored time is multiplied by 1000L, which turns seconds into milliseconds in long
        // arithmetic: 1500000000 becomes 1500000000000.
        holder.tvDate.setText(DateUtils.formatByStyle(commissionData.getAddtime() * 1000L, "yyyy-MM-dd HH:mm"));

        double deal = commissionData.getDeal();
        holder.tv2.setText("" + StringUtils.formatNumber(commissionData.getPrice()));
        holder.tv3.setText(StringUtils.formatNumber(commissionData.getNum()));
        holder.tv4.setText(StringUtils.formatNumber(deal));
        return convertView;
    }

    class ViewHolder {
        ImageView imgType;
        TextView tvCoinName;
        TextView tvDate;
        TextView tv2;
        TextView tv3;
        TextView tv4;

        public ViewHolder(View view) {
            imgType = (ImageView) view.findViewById(R.id.img_coin_type);
            tvCoinName = (TextView) view.findViewById(R.id.tv_coin_name);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tv2 = (TextView) view.findViewById(R.id.tv_2);
            tv3 = (TextView) view.findViewById(R.id.tv_3);
            tv4 = (TextView) view.findViewById(R.id.tv_4);
        }

    }
}
