/*
 * Shows money movement records in one list that switches between two data sets: recharge records
 * (MyczsBean) when cur is 0 and withdrawal records (MytxsBean) otherwise. The owner switches by
 * calling notifyDataSetChanged(int). It sets cur before the refresh, so getCount, getItem and
 * getView all read the same list. Each row reuses one ViewHolder layout, and the two modes put
 * text and a small unit icon on different tip labels. Because of that, each branch clears the icon
 * from the label it does not use.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.CnyData;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MoneyInOutRecordAdapter extends BaseAdapter {
    Context mContext;
private List<CnyData.MyczsBean> mycxs;
private List<CnyData.MytxsBean> mytxs;
    /**
     * Selects the data set: 0 for the recharge list and any other value for the withdrawal list.
     * It starts at 0.
     */
    int cur=0;
    public MoneyInOutRecordAdapter(Context mContext, ArrayList<CnyData.MyczsBean> mycxs,ArrayList<CnyData.MytxsBean> mytxs) {
        this.mContext = mContext;
        this.mycxs= mycxs;
        this.mytxs=mytxs;
    }

    @Override
    public int getCount() {
        // Each list is checked on its own, so a null or empty list in the current mode gives 0
        // rows even when the other list has data.
        if(cur==0){
            return mycxs!=null&&mycxs.size()>0?mycxs.size():0;
        }else{
            return mytxs!=null&&mytxs.size()>0?mytxs.size():0;
        }

    }

    @Override
    public Object getItem(int arg0) {
        if(cur==0){
            return mycxs.get(arg0);
        }else{
            return mytxs.get(arg0);
        }

    }

    /**
     * Use this instead of the plain refresh to change modes. cur is set first, so the redraw it
     * triggers already counts and binds the new list.
     */
    public void notifyDataSetChanged(int i){
        cur=i;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_momey_in_out_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The unit icon is loaded for every row and given bounds from its minimum size, because
        // setCompoundDrawables draws a drawable only with bounds already set on it.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.unit25);
//绘制Drawable时需要的宽高参数
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (cur == 0) {
            CnyData.MyczsBean cnyData = mycxs.get(position);
            holder.imgType.setBackgroundResource(R.drawable.account_recharge);
            // Type bank gives the domestic transfer label, visa gives the international one, and
            // any other type gives the alipay transfer label.
            if(cnyData.getType().equals("bank")){
                holder.tvName.setText(R.string.account_domestic_transfer);
            }else if(cnyData.getType().equals("visa")){
                holder.tvName.setText(R.string.account_international_transfer);
            }else{
                holder.tvName.setText(R.string.layout_account_alipay_transfer);
            }
            holder.tvDate.setText(DateUtils.formatByStyle(cnyData.getAddtime() * 1000L, "yyyy-MM-dd HH:mm"));

            holder.tvTips1.setText(R.string.account_recharge_id);
            // Clears any icon that withdrawal mode left on this recycled label before the amount
            // text and currency label are set.
            holder.tvTips2.setCompoundDrawables(null, null, null, null);
            holder.tvTips2.setText(mContext.getString(R.string.account_recharge_price)+"("+ cnyData.getLabel()+")");
            holder.tvTips3.setText(R.string.account_transfer_price);
            holder.tvTips3.setCompoundDrawables(null, null, drawable, null);//画在右边
holder.tvTips3.setCompoundDrawablePadding(DensityUtil.dip2px(mContext,2.0F));
            holder.tv1.setText(cnyData.getTradeno());
            holder.tv2.setText("" + StringUtils.formatMoney(cnyData.getNum()));
            holder.tv3.setText("" + StringUtils.formatNumber(cnyData.getRealNewton()));
        } else {
            CnyData.MytxsBean cnyData = mytxs.get(position);
            holder.imgType.setBackgroundResource(R.drawable.account_withdraw);
            String bank = cnyData.getBank();
            String bank_card=cnyData.getBankcard();
            String substring="";
            // Shows the card's last four characters: for 12345678 the substring runs from index 4
            // to 8, giving 5678. A card number that is null or shorter than four characters throws
            // inside the try, which leaves the suffix empty.
            try {
                substring = bank_card.substring((bank_card.length() - 4), bank_card.length());
            }catch (Exception e){

            }
            int bank_type = cnyData.getType();
            // Type 2 rows show only the bank. Every other type shows the bank, the tail-number
            // text, the last four characters and a closing parenthesis.
            if(bank_type!=2){
                holder.tvName.setText(bank+mContext.getResources().getString(R.string.account_tail_number)+substring+")");
            }else {
                holder.tvName.setText(bank);
            }
            holder.tvDate.setText(DateUtils.formatByStyle(cnyData.getAddtime() * 1000L, "yyyy-MM-dd HH:mm"));

            holder.tvTips1.setText(R.string.account_withdraw_id);
            holder.tvTips2.setText(R.string.account_withdraw_price);
            // Withdrawal mode moves the unit icon to the second tip, and the next line clears it
            // from the third tip, reversing the recharge layout.
            holder.tvTips2.setCompoundDrawables(null, null, drawable, null);//画在右边
            holder.tvTips2.setCompoundDrawablePadding(DensityUtil.dip2px(mContext,2.0F));
            holder.tvTips3.setCompoundDrawables(null, null, null, null);
            holder.tvTips3.setText(mContext.getString(R.string.account_withdraw_transfer)+"(" + cnyData.getLabel() + ")");
            holder.tv1.setText(""+ cnyData.getId());
            holder.tv2.setText("" + StringUtils.formatNumber(cnyData.getNum()));
            // The real amount is shown only for status 1; any other status shows zero formatted as
            // money.
            if(cnyData.getStatus()==1){
                holder.tv3.setText("" + StringUtils.formatMoney(cnyData.getRealAmount()));
            }else{
                holder.tv3.setText("" + StringUtils.formatMoney(0.0F));
            }
        }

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
