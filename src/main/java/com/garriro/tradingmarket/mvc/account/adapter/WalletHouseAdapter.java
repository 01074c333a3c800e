/*
 * Lists wallet holdings, one row per AccountWalletHouseData. Each row shows the coin title with
 * its upper-cased code and the held amount from getTnum, formatted as money. Rows are reused
 * through a ViewHolder stored in each view's tag.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.AccountWalletHouseData;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.ArrayList;

public class WalletHouseAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Kept by reference from the constructor, not copied.
     */
    ArrayList<AccountWalletHouseData> mList;

    public WalletHouseAdapter(Context mContext, ArrayList<AccountWalletHouseData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if (mList != null && mList.size() > 0)
            return mList.size();
        else
            return 0;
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
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_wallet_house, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        AccountWalletHouseData wallet = mList.get(position);
        // A title of Coin with the name abc shows as Coin(ABC).
        holder.tvCoinName.setText(wallet.getCointitle() + "(" + wallet.getCoinname().toUpperCase() + ")");
        holder.tvHave.setText(StringUtils.formatMoney(wallet.getTnum()));

        return convertView;
    }

    /**
     * Only tvCoinName and tvHave are looked up and filled in.
     */
    class ViewHolder {
        public ViewHolder(View view) {
            tvCoinName = (TextView) view.findViewById(R.id.tv_coin_name);
            tvHave = (TextView) view.findViewById(R.id.tv_have);
        }

        TextView tvCoinName;
        TextView tvNowPrice;
        TextView tvCoinMarketValue;
        TextView tvHave;
    }
}
