/*
 * Adapts an array of help titles to list rows, one item_account_help view per title, and reuses a
 * view the list offers again.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.tradingmarket.R;

/**
 * Help center topics: one row with an arrow per title.
 */
public class AccountHelpAdapter extends BaseAdapter {
    Context mContext;
    private String[] mTitles;

    public AccountHelpAdapter(Context context, String[] titles) {
        mContext = context;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of an exception.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; parent is passed
            // only so the layout params of the row apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_account_help, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_help_title)).setText(mTitles[position]);
        return convertView;
    }
}
