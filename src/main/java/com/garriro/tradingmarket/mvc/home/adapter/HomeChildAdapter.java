/*
 * Draws one row per HomeMarket, showing the coin symbol in upper case, a price in the app's chosen
 * unit and a badge for the change rate. getView reads App.getInstance().getUnit() each time it
 * runs, so after the unit changes a notifyDataSetChanged call is enough to show the other
 * currency. The badge's background and sign depend on whether the rate is below, at or above zero.
 */
package com.garriro.tradingmarket.mvc.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.ArrayList;

public class HomeChildAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<HomeMarket> mList;

    public HomeChildAdapter(Context context, ArrayList<HomeMarket> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public HomeMarket getItem(int position) {
        return mList.get(position);
    }

    /**
     * Keeps the caller's list itself, not a copy, and refreshes, so later changes the caller makes
     * to that list show up on the next redraw.
     */
    public void notifyDataSetChanged(ArrayList<HomeMarket> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (null == convertView || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_home_child, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeMarket homeMarket = mList.get(position);
        viewHolder.tvName.setText(homeMarket.getCoinSymbol().toUpperCase());
        // Only the exact string CNY selects the CNY price; any other unit shows the USD price.
        if (App.getInstance().getUnit().equals("CNY")) {
            viewHolder.tvPrice.setText(homeMarket.getCnyPrice());
        } else {
            viewHolder.tvPrice.setText(homeMarket.getUsdPrice());
        }
        double changeRate = homeMarket.getChangeRate();
        String flag = "";
        // A rate below zero gets the down background and keeps the number's own minus sign. A rate
        // of zero gets the up background with no sign, and only a rate above zero gets a plus
        // prefix. For example, 0 shows as the formatted zero with no plus sign.
        if (changeRate < 0) {
            viewHolder.tvRose.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rose_down));
        } else if (changeRate == 0){
            viewHolder.tvRose.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rose_up));
        } else {
            flag = "+";
            viewHolder.tvRose.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rose_up));
        }
        viewHolder.tvRose.setText(flag + StringUtils.formatMoney(changeRate) + "%");
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvRose;
        ImageView img;

        public ViewHolder(View view) {
            this.img =  view.findViewById(R.id.img_coin);
            this.tvName = view.findViewById(R.id.tv_coin_name);
            this.tvPrice = view.findViewById(R.id.tv_price);
            this.tvRose = view.findViewById(R.id.tv_rose);
        }
    }

}
