package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.AddVirtualCoinAddrData;

import java.util.ArrayList;

/**
 * Saved withdrawal addresses (remark and address) for the swipe-menu list. The list shown can be
 * swapped for a search result and back with notifyDataSetChanged(list).
 */
public class ContactAddressAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<AddVirtualCoinAddrData> mList;

    public ContactAddressAdapter(Context context, ArrayList<AddVirtualCoinAddrData> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Shows the given list, held by reference (the full list or a filtered copy).
     */
    public void notifyDataSetChanged(ArrayList<AddVirtualCoinAddrData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AddVirtualCoinAddrData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_address, parent, false);
        }
        AddVirtualCoinAddrData data = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_address_name)).setText(data.getName());
        ((TextView) convertView.findViewById(R.id.tv_address_addr)).setText(data.getAddr());
        return convertView;
    }
}
