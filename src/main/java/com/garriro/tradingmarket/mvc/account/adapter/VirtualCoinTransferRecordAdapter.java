/*
 * Lists virtual coin transfer records from one of two lists, chosen by cur. When cur is 0 it shows
 * the myzcs entries with transfer captions; any other value shows the myzrs entries with income
 * captions. Both lists are kept from the constructor, and notifyDataSetChanged(int) switches which
 * one getCount, getItem and getView read, then redraws. Each row shows a status icon, coin name,
 * time and two formatted amounts from getNum and getMum, with the captions set for that mode.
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
import com.garriro.tradingmarket.mvc.model.VirtualCoinRecordData;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VirtualCoinTransferRecordAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Read only when cur is 0.
     */
    private List<VirtualCoinRecordData.Myzcs> myzcs;
    /**
     * Read whenever cur is anything other than 0.
     */
    private List<VirtualCoinRecordData.Myzrs> myzrs;

    public VirtualCoinTransferRecordAdapter(Context mContext, ArrayList<VirtualCoinRecordData.Myzcs> myzcs, ArrayList<VirtualCoinRecordData.Myzrs> myzrs) {
        this.mContext = mContext;
        this.myzcs = myzcs;
        this.myzrs = myzrs;

    }

    @Override
    public int getCount() {
        // The count follows the same cur choice as getView, so each position indexes the list
        // being drawn. A null or empty list gives zero.
        if (cur == 0) {//只要显示转出或转入的数值就行
            if (myzcs != null && myzcs.size() > 0)
                return myzcs.size();
            else
                return 0;
        } else {
            if (myzrs != null && myzrs.size() > 0)
                return myzrs.size();
            else
                return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (cur == 0)
            return myzcs.get(position);
        else
            return myzrs.get(position);
    }

    /**
     * Starts at 0, so the myzcs list shows first; only notifyDataSetChanged(int) changes it.
     */
    int cur = 0;
    VirtualCoinRecordData mData;

    /**
     * Switches the shown list. For example, calling it with 1 makes the next draw read myzrs with
     * the income captions.
     */
    public void notifyDataSetChanged(int cur) {
        this.cur = cur;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_virtual_coin_transfer_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Captions are set on every bind, not only at inflate, because a recycled row may come
        // from the other mode.
        if (cur == 0) {
            final VirtualCoinRecordData.Myzcs myzcsInfo = myzcs.get(position);
            holder.tv1.setText(R.string.account_record_transfer);
            holder.tvTips2.setText(R.string.account_record_transfer_price);
            holder.tvTips3.setText(R.string.account_record_price);
            if (myzcsInfo.getStatus() == 1)
                holder.imgType.setBackgroundResource(R.drawable.account_transfer_success);//转账成功
            else
                holder.imgType.setBackgroundResource(R.drawable.account_under_review);//审核中

            // The coin code is upper-cased before the name lookup.
            String coinName = myzcsInfo.getCoinname().toUpperCase();
            holder.tvCoinName.setText(VirtualCoinUtil.getVirtualCoinName(coinName));
            // addtime is in seconds; times 1000L gives milliseconds in long arithmetic.
            holder.tvDate.setText(DateUtils.formatByStyle(myzcsInfo.getAddtime() * 1000L, "yyyy-MM-dd HH:mm"));
            holder.tv2.setText(StringUtils.formatNumber(myzcsInfo.getNum()));
            holder.tv3.setText(StringUtils.formatNumber(myzcsInfo.getMum()));
        } else {
            final VirtualCoinRecordData.Myzrs myzrsInfo = myzrs.get(position);
            holder.tv1.setText(R.string.account_record_income);
            holder.tvTips2.setText(R.string.account_record_income_price);
            holder.tvTips3.setText(R.string.account_record_account_price);
            if (myzrsInfo.getStatus() == 1)
                holder.imgType.setBackgroundResource(R.drawable.account_transfer_success);//转账成功
            else
                holder.imgType.setBackgroundResource(R.drawable.account_under_review);//审核中
            // Same steps as the other branch, reading from the myzrs entry.
            String coinName = myzrsInfo.getCoinname().toUpperCase();
            holder.tvCoinName.setText(VirtualCoinUtil.getVirtualCoinName(coinName));
            holder.tvDate.setText(DateUtils.formatByStyle(myzrsInfo.getAddtime() * 1000L, "yyyy-MM-dd HH:mm"));
            holder.tv2.setText(StringUtils.formatNumber(myzrsInfo.getNum()));
            holder.tv3.setText(StringUtils.formatNumber(myzrsInfo.getMum()));
        }

        return convertView;
    }

    /**
     * Caches a row's child views; tv1 and the two tip views carry the per-mode captions.
     */
    class ViewHolder {
        public ViewHolder(View view) {
            imgType = (ImageView) view.findViewById(R.id.img_coin_type);
            tvCoinName = (TextView) view.findViewById(R.id.tv_coin_name);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tv1 = (TextView) view.findViewById(R.id.tv_1);
            tv2 = (TextView) view.findViewById(R.id.tv_2);
            tv3 = (TextView) view.findViewById(R.id.tv_3);
            tvTips2 = (TextView) view.findViewById(R.id.tv_tips_2);
            tvTips3 = (TextView) view.findViewById(R.id.tv_tips_3);
        }

        ImageView imgType;
        TextView tvCoinName;
        TextView tvDate;
        TextView tv1;
        TextView tvTips2;
        TextView tv2;
        TextView tvTips3;
        TextView tv3;
    }
}
