/*
 * Feeds a ListView with one row per cash deposit record from the list passed to the constructor.
 * getView reuses a recycled row when it carries a ViewHolder tag; otherwise it inflates
 * item_cash_deposit_record and tags it. It then fills the description and the amount, with the
 * sign and colour chosen by type. The creation time is formatted to minutes when it parses as a
 * number.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.MyCsCashDetailBean;
import com.garriro.tradingmarket.utils.DateUtils;

import java.util.ArrayList;

/**
 * Cloud shop cash deposit ledger: description, time and a signed amount (type 1 adds, any other
 * type deducts).
 */
public class CashDepositRecordAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<MyCsCashDetailBean> mList;

    public CashDepositRecordAdapter(Context context, ArrayList<MyCsCashDetailBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView can be attached before data arrives.
        // getItem and getView still index the list directly.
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
        // The tag is checked as well as the view: a recycled view without a holder is inflated
        // afresh instead of being cast.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_deposit_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        MyCsCashDetailBean bean = mList.get(position);
        holder.tvDesc.setText(bean.getDesc());
        // Only type 1 counts as money in. For example, type 0 or 2 with amount "50" shows "-50" in
        // red.
        boolean add = bean.getType() == 1;
        holder.tvAmount.setText((add ? "+" : "-") + bean.getAmount());
        holder.tvAmount.setTextColor(mContext.getResources().getColor(add ? R.color.textcolor_green : R.color.textcolor_red));
        // createTime is epoch milliseconds as text; anything else is shown as it came
        String time = bean.getCreateTime();
        // Long.parseLong also throws NumberFormatException on null. A null or non-numeric
        // createTime therefore goes to setText unchanged.
        try {
            time = DateUtils.formatByStyle(Long.parseLong(time), "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException ignored) {
        }
        holder.tvDate.setText(time);
        return convertView;
    }

    class ViewHolder {
        TextView tvDesc;
        TextView tvDate;
        TextView tvAmount;

        ViewHolder(View view) {
            tvDesc = (TextView) view.findViewById(R.id.tv_cash_desc);
            tvDate = (TextView) view.findViewById(R.id.tv_cash_date);
            tvAmount = (TextView) view.findViewById(R.id.tv_cash_amount);
        }
    }
}
