/*
 * Binds a list of BillData to item_bill rows. Each row's views are cached in a ViewHolder stored
 * as the view's tag, so recycled rows skip the findViewById lookups.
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
import com.garriro.tradingmarket.mvc.model.BillData;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.ArrayList;

/**
 * Trade bill rows: buy/sell icon, market, completion time, price, amount and matched amount.
 */
public class BillAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Held by reference; whoever changes the list must then call notifyDataSetChanged.
     */
    private ArrayList<BillData> mList;

    public BillAdapter(Context context, ArrayList<BillData> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list.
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
        ViewHolder holder;
        // A recycled view without a tag is not cast; a new row is inflated and tagged in its
        // place.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bill, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        BillData bill = mList.get(position);
        // way is "buy" or "sell"
        holder.imgType.setBackgroundResource("buy".equalsIgnoreCase(bill.getWay())
                ? R.drawable.account_buy : R.drawable.account_sell);
        // A null market type shows as blank, otherwise it is shown in upper case.
        holder.tvMarket.setText(bill.getType() == null ? "" : bill.getType().toUpperCase());
        // completeTime is in milliseconds
        holder.tvDate.setText(DateUtils.formatByStyle(bill.getCompleteTime(), "yyyy-MM-dd HH:mm"));
        // The price, the amount and the matched amount all go through the same formatNumber.
        holder.tvPrice.setText(StringUtils.formatNumber(bill.getPrice()));
        holder.tvNum.setText(StringUtils.formatNumber(bill.getNum()));
        holder.tvMatched.setText(StringUtils.formatNumber(bill.getMatchedNum()));
        return convertView;
    }

    /**
     * Created once for each inflated row and kept as its tag.
     */
    class ViewHolder {
        ImageView imgType;
        TextView tvMarket;
        TextView tvDate;
        TextView tvPrice;
        TextView tvNum;
        TextView tvMatched;

        ViewHolder(View view) {
            imgType = (ImageView) view.findViewById(R.id.img_bill_type);
            tvMarket = (TextView) view.findViewById(R.id.tv_bill_market);
            tvDate = (TextView) view.findViewById(R.id.tv_bill_date);
            tvPrice = (TextView) view.findViewById(R.id.tv_bill_price);
            tvNum = (TextView) view.findViewById(R.id.tv_bill_num);
            tvMatched = (TextView) view.findViewById(R.id.tv_bill_matched);
        }
    }
}
