/*
 * Lists bonus bill records in a ListView, one row per BonusBillBean showing its description,
 * dollar amount and creation time. The adapter holds the list by reference, and
 * notifyDataSetChanged(list) swaps it and asks the view to redraw. getView reuses rows through a
 * ViewHolder stored in each row's tag.
 */
package com.garriro.tradingmarket.mvc.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.BonusBillBean;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BonusDetailAdapter extends BaseAdapter {

    Context mContext;
    private List<BonusBillBean> mList;

    public BonusDetailAdapter(Context context, ArrayList<BonusBillBean> mList) {
        mContext = context;
        this.mList = mList;
    }


    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the view shows nothing instead
        // of failing.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Replaces the held list before notifying, so the next getView calls read the new entries;
     * passing null leads to an empty list.
     */
    public void notifyDataSetChanged(ArrayList<BonusBillBean> mList) {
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
        // A recycled row that has no tag is inflated again, so only rows built here are reused
        // together with their holder.
        if (null == convertView || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_bonus_datail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BonusBillBean bonusBillBean = mList.get(position);
        viewHolder.tvDesc.setText(bonusBillBean.getDesc());
        // The amount always gets a fixed dollar sign in front of the StringUtils.formatMoney
        // result, whatever unit is set elsewhere.
        viewHolder.tvMonery.setText("$" + StringUtils.formatMoney(bonusBillBean.getAmount()));
        viewHolder.tvDate.setText(bonusBillBean.getCreateTime());


        return convertView;
    }

    class ViewHolder {
        TextView tvMonery;
        TextView tvDesc;
        TextView tvDate;


        public ViewHolder(View view) {
            this.tvDesc =  view.findViewById(R.id.tv_desc);
            this.tvMonery = view.findViewById(R.id.tv_monery);
            this.tvDate = view.findViewById(R.id.tv_time);
        }
    }

}
