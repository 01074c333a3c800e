/*
 * Backs a ListView of markets in which each row shows the symbol, price, coloured change rate and
 * a favourite button. Rows are recycled through a ViewHolder stored in the view's tag. Taps on the
 * favourite button are forwarded by position to an optional onFavClickListener. Callers swap in a
 * new list with notifyDataSetChanged(ArrayList).
 */
package com.garriro.tradingmarket.mvc.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.ArrayList;

public class MarketSelectListAdapter extends BaseAdapter{

    ArrayList<HomeMarket> mList;
    Context mContext;
    /**
     * The coin type field is never read or written in this class.
     */
    private String coinType;
    private onFavClickListener mOnFavListener;

    public MarketSelectListAdapter(Context context, ArrayList<HomeMarket> list){
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null or empty list yields a count of 0, so getView and getItem are not asked for rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public HomeMarket getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The adapter takes the caller's list reference itself rather than a copy, then redraws.
     */
    public void notifyDataSetChanged(ArrayList<HomeMarket> marketList) {
        mList = marketList;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a tag is inflated again. Inflating with a null parent means the
        // root's layout parameters from the XML are not applied.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_market_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeMarket item = mList.get(position);
        holder.tvName.setText(item.getCoinSymbol().toUpperCase());
        // Only the unit "CNY" shows the CNY price; every other unit shows the USD price.
        if(App.getInstance().getUnit().equals("CNY")){
            holder.tvPrice.setText(item.getCnyPrice());
        }else {
            holder.tvPrice.setText(item.getUsdPrice());
        }
        String isUp = "+";
        double rate = item.getChangeRate();
        // Same sign rules as the home list. Negative is red with no "+", zero uses the primary
        // text colour with no "+", and positive is green with "+".
        if (rate < 0) {
            isUp = "";
            holder.tvRose.setTextColor(mContext.getResources().getColor(R.color.textcolor_red));
        } else if (rate == 0) {
            isUp = "";
            holder.tvRose.setTextColor(mContext.getResources().getColor(R.color.common_textcolor_primary));
        } else {
            holder.tvRose.setTextColor(mContext.getResources().getColor(R.color.textcolor_green));
        }
        holder.tvRose.setText(isUp + StringUtils.formatMoney(rate) + "%");
        // The button's selected state mirrors the item's isSelected flag and is reset on every
        // bind for recycled rows.
        if (item.isSelected()){
            holder.fav.setSelected(true);
        } else {
            holder.fav.setSelected(false);
        }
        // The adapter does not toggle the flag itself. The listener receives the row position and
        // must update the item and refresh for the button state to change.
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFavListener != null) {
                    mOnFavListener.onFavClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnFavClickListener(onFavClickListener onFavClickListener) {
        mOnFavListener = onFavClickListener;
    }

    public interface onFavClickListener {
        void onFavClick(int position);
    }


    class ViewHolder {
        TextView tvName,tvPrice,tvRose;
        Button fav;
        public ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            tvRose = (TextView) convertView.findViewById(R.id.tv_rose);
            fav = (Button) convertView.findViewById(R.id.btn_fav);

        }
    }
}
