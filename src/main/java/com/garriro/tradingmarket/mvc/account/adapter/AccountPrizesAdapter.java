package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.tradingmarket.R;

import java.util.ArrayList;

/**
 * "My rewards" list. The items carry no data yet, so each row shows a numbered reward.
 */
public class AccountPrizesAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<Object> mList;

    public AccountPrizesAdapter(Context context, ArrayList<Object> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Shows the given list (kept by reference; it may be the one already held).
     */
    public void notifyDataSetChanged(ArrayList<Object> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_account_prizes, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_prize_name))
                .setText(mContext.getString(R.string.prize_item_name, position + 1));
        return convertView;
    }
}
