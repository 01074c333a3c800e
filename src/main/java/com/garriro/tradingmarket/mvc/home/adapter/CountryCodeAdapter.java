/*
 * Shows a list of countries, one row per NationData, with its Chinese name, its national name and
 * its code written as (+code). Callers replace the list through notifyDataSetChanged(list) and
 * read a selection through getItem, which returns the NationData at that position. Rows are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.garriro.tradingmarket.mvc.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.NationData;

import java.util.ArrayList;

public class CountryCodeAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<NationData> mList;

    public CountryCodeAdapter(Context context, ArrayList<NationData> mList) {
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

    /**
     * Returns the NationData type, so callers can use the selected item without a cast; position
     * must lie within the current list.
     */
    @Override
    public NationData getItem(int position) {
        return mList.get(position);
    }

    /**
     * Swaps in the caller's list itself, not a copy, and then triggers a redraw.
     */
    public void notifyDataSetChanged(ArrayList<NationData> mList) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_country_code, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NationData nationData = mList.get(position);
        viewHolder.tvChineseName.setText(nationData.getChineseName());
        viewHolder.tvNationalName.setText(nationData.getNationalName());
        // The code is wrapped in brackets with a plus sign, so a code of 86 is shown as (+86).
        viewHolder.tvCountryCode.setText("(+" + nationData.getCode() + ")");

        return convertView;
    }

    class ViewHolder {
        TextView tvChineseName;
        TextView tvNationalName;
        TextView tvCountryCode;


        public ViewHolder(View view) {
            this.tvChineseName = view.findViewById(R.id.tv_chinese_name);
            this.tvNationalName = view.findViewById(R.id.tv_national_name);
            this.tvCountryCode = view.findViewById(R.id.tv_country_code);
        }
    }

}
