/*
 * Lists the user's bank cards as withdrawal choices, one row per BankCardData. Each row shows the
 * card name with the last four characters of its number, and the selected card gets a check icon.
 * The selection is held as a card id in cur_id, which notifyDataSetChangedId sets and getView
 * compares against each card's id while binding rows.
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
import com.garriro.tradingmarket.mvc.model.BankCardData;

import java.util.ArrayList;

public class MoneyOutTypeAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<BankCardData> mList;
    /**
     * Holds -1 before any selection, so no row shows the check icon unless a card has that id.
     */
    private int cur_id=-1;

    public MoneyOutTypeAdapter(Context mContext, ArrayList<BankCardData> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    /**
     * Only records the id; rows show the change the next time getView runs for them.
     */
    public void notifyDataSetChangedId(int id){
        cur_id=id;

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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_money_out_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        BankCardData bankCardData = mList.get(position);
        String bank = bankCardData.getBank();
        String bankcard= bankCardData.getBankcard();
        String substring = "";
        try {
            // Takes the last four characters, so 12345678 gives 5678. A null or shorter number
            // throws and leaves the suffix empty.
            substring = bankcard.substring((bankcard.length() - 4), bankcard.length());
        }catch (Exception e){

        }
        holder.tvBankName.setText(bankCardData.getName()+mContext.getResources().getString(R.string.account_tail_number)+substring+")");
      if(cur_id==bankCardData.getId()){
          holder.imgSelect.setBackgroundResource(R.drawable.account_elect);

      }else{
          // Resource 0 clears the background, which removes a check icon that a recycled view may
          // still carry from another card.
          holder.imgSelect.setBackgroundResource(0);
      }
        return convertView;
    }

    class ViewHolder {
        ImageView imgBank;
        TextView tvBankName;
        ImageView imgSelect;

        public ViewHolder(View view) {
            imgBank = (ImageView) view.findViewById(R.id.img_bank);
            tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
            imgSelect = (ImageView) view.findViewById(R.id.img_select);
        }
    }
}
