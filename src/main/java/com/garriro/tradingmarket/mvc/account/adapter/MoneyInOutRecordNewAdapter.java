/*
 * Shows user bill records from a single list of UserBillBean, one row per record, using a
 * ViewHolder stored in the row's tag. getView chooses the icon and the three tip labels from the
 * record type: type 1 for a recharge and type 2 for a withdrawal. It then fills in the name, time,
 * id, amount and account amount. The amounts go straight to setText with no number formatting
 * here.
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
import com.garriro.tradingmarket.mvc.model.UserBillBean;
import com.garriro.tradingmarket.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MoneyInOutRecordNewAdapter extends BaseAdapter {
    Context mContext;
    private List<UserBillBean> mList;

    public MoneyInOutRecordNewAdapter(Context mContext, ArrayList<UserBillBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_money_in_out_record_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        UserBillBean cnyData = mList.get(position);
            // A type other than 1 or 2 sets neither the icon nor the tips, so the row keeps
            // whatever a recycled view last showed.
            if(cnyData.getType()==1){
                holder.imgType.setBackgroundResource(R.drawable.account_details_recharge);
                holder.tvTips1.setText(mContext.getString(R.string.account_recharge_id));
                holder.tvTips2.setText(mContext.getString(R.string.account_recharge_price));
                // Both types use the same third tip text; only the icon and the first two tips
                // differ.
                holder.tvTips3.setText(mContext.getString(R.string.account_withdraw_transfer));
            }else if(cnyData.getType()==2){
                holder.imgType.setBackgroundResource(R.drawable.account_details);
                holder.tvTips1.setText(mContext.getString(R.string.account_withdraw_id));
                holder.tvTips2.setText(mContext.getString(R.string.account_withdraw_price));
                holder.tvTips3.setText(mContext.getString(R.string.account_withdraw_transfer));
            }
            cnyData.getPayType();
            // The name label is the same string for every row, whatever the record's pay type.
            holder.tvName.setText(mContext.getString(R.string.layout_account_alipay_transfer));
            // The creation time goes to the formatter as read, without the ×1000 scaling applied
            // to addtime elsewhere in these adapters.
            holder.tvDate.setText(DateUtils.formatByStyle(Long.valueOf(cnyData.getCreateTime()) , "yyyy-MM-dd HH:mm"));


            // Concatenating with an empty string makes the id text. A bare int passed to setText
            // would be read as a string resource id.
            holder.tv1.setText(""+cnyData.getId());
            holder.tv2.setText(cnyData.getAmount());
            holder.tv3.setText(cnyData.getAccountAmount());


        return convertView;
    }

    class ViewHolder {
        ImageView imgType;
        TextView tvName;
        TextView tvDate;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tvTips1;
        TextView tvTips2;
        TextView tvTips3;

        public ViewHolder(View view) {
            imgType = (ImageView) view.findViewById(R.id.img_type);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tv1 = (TextView) view.findViewById(R.id.tv_1);
            tv2 = (TextView) view.findViewById(R.id.tv_2);
            tv3 = (TextView) view.findViewById(R.id.tv_3);
            tvTips1 = (TextView) view.findViewById(R.id.tv_tips_1);
            tvTips2 = (TextView) view.findViewById(R.id.tv_tips_2);
            tvTips3 = (TextView) view.findViewById(R.id.tv_tips_3);
        }

    }
}
