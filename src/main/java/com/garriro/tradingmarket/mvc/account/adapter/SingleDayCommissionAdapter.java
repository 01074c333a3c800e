/*
 * Lists one day's commission orders, one row per CommissionData, showing buy or sell, coin, time,
 * price, amount, deal and a state cell. Rows with status 0 get a cancel button that opens a
 * confirm dialog. Confirming sends the delete request, and a successful reply starts a fresh query
 * of today's orders and posts a RefreshTradeListEvent on RxBus. That query's result replaces the
 * rows through notifyDataSetChanged(list). Both network calls run on the io scheduler and deliver
 * their callbacks on the main thread, where they touch the views.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.utils.VirtualCoinUtil;
import com.garriro.tradingmarket.mvc.model.CommissionData;
import com.garriro.tradingmarket.rxevent.RefreshTradeListEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.BuySellDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SingleDayCommissionAdapter extends BaseAdapter {

    Context mContext;
    /**
     * This is the same list object the caller passed in, not a copy; notifyDataSetChanged(list)
     * clears and refills it in place, so the caller's list changes too.
     */
    ArrayList<CommissionData> mList;
    /**
     * Holds the most recent confirm dialog so its own button callbacks can dismiss it; each cancel
     * tap replaces it with a new instance.
     */
    private BuySellDialog mBuySellDialog;

    public SingleDayCommissionAdapter(Context mContext, ArrayList<CommissionData> mList) {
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

    /**
     * Clears first and then copies the new rows in, so passing null leaves the adapter empty.
     */
    public void notifyDataSetChanged(ArrayList<CommissionData> list) {
        mList.clear();
        if (list != null)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored in a recycled row's tag; otherwise it inflates a new row and
        // tags it, so the child views are looked up once per row view.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_single_day_commission, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Declared final so the cancel click listener can read this order's id later.
        final CommissionData info = mList.get(position);
        //1:买入，其他:卖出
        if (info.getType() == 1) {
            holder.imgType.setBackgroundResource(R.drawable.account_buy);//买入
        } else {
            holder.imgType.setBackgroundResource(R.drawable.account_sell);//卖出
        }
        // The market code is upper-cased before the coin name lookup.
        final String marketName = info.getMarket().toUpperCase();
        holder.tvCoinName.setText(VirtualCoinUtil.getVirtualCoinName(marketName));
        // addtime is in seconds; multiplying by 1000L does the math in long, so 3000000 becomes
        // 3000000000 ms instead of overflowing int.
        holder.tvDate.setText(DateUtils.formatByStyle(info.getAddtime() * 1000L, "yyyy-MM-dd HH:mm"));
        double deal = info.getDeal();
        holder.tv2.setText("" + StringUtils.formatNumber(info.getPrice()));
        holder.tv3.setText(StringUtils.formatNumber(info.getNum()));
        holder.tv4.setText(StringUtils.formatNumber(deal));
        // Status picks the state cell: 0 shows a clickable cancel button, while 1 and 2 show
        // colored text only. Cases 1 and 2 clear the background and listener because a recycled
        // row may still carry the cancel button from a status-0 order.
        switch (info.getStatus()) {
            case 0:
                holder.tv5.setBackgroundResource(R.drawable.selector_btn_default);
                holder.tv5.setText(R.string.account_order_cancel);
                holder.tv5.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(mContext.getResources().getString(R.string.account_order_cancel),
                                mContext.getResources().getString(R.string.account_order_cancel_content),
                                info.getId());

                    }
                });
                break;
            case 1:
                holder.tv5.setText(R.string.account_order_deal);
                holder.tv5.setBackgroundResource(0);
                holder.tv5.setOnClickListener(null);
                holder.tv5.setTextColor(mContext.getResources().getColor(R.color.common_listview_line));
                break;
            case 2:
                holder.tv5.setText(R.string.account_order_canceled);
                holder.tv5.setBackgroundResource(0);
                holder.tv5.setOnClickListener(null);
                holder.tv5.setTextColor(mContext.getResources().getColor(R.color.home_red));
                break;
        }

        return convertView;
    }

    //显示删除dialog
    private void showDeleteDialog(String title, String content, int id) {
        // A new dialog is built for each request. The left button only closes it; the right button
        // closes it and then sends the delete for this id.
        mBuySellDialog = new BuySellDialog(mContext, title, content);
        mBuySellDialog.setOnClickListener(new BuySellDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                mBuySellDialog.superDismiss();
            }

            @Override
            public void onRightClick() {
                mBuySellDialog.superDismiss();
                deleteCommission(id);
            }
        });
        mBuySellDialog.show();
    }

    //删除委托
    private void deleteCommission(int commissionId) {
        // A network error shows the exception message as a toast. A reply with a nonzero status
        // code shows the server's error text and changes nothing.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).deleteCommission(commissionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<CommissionData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<CommissionData> response) {
                        // Status code 0 means success: reload today's orders into this adapter and
                        // tell other RxBus subscribers to refresh their trade lists.
                        if (response.getStatusCode() == 0) {
                            queryTodayData();
                            RxBus.getInstance().post(new RefreshTradeListEvent());
                        } else {
                            ToastUtils.showLongToast(response.getErrorMessage());
                        }
                    }
                });
    }

    //重新查询今天的数据
    private void queryTodayData() {
        // type and size go to the service as strings; the time window runs from the start to the
        // end of today.
        String type = "0";
        String size = "1000";
        // DateUtils gives milliseconds; dividing by 1000L gives the seconds the service takes,
        // narrowed to int.
        int start = (int) (DateUtils.getStartOfToday() / 1000L);
        int end = (int) (DateUtils.getEndOfToday() / 1000L);
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).queryCommissionData(type, size, start, end)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<CommissionData>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<CommissionData>> response) {
                        if (response.getStatusCode() == 0) {
                            List<CommissionData> content = response.getContent();
                            // An empty or null result keeps the rows currently shown instead of
                            // clearing them.
                            if (content != null && content.size() > 0) {
                                notifyDataSetChanged((ArrayList<CommissionData>) content);
                            }
                        } else {
                            ToastUtils.showLongToast(response.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Caches a row's child views. tv2 to tv4 hold price, amount and deal, and tv5 is the state
     * cell that getView turns into the cancel button.
     */
    class ViewHolder {
        public ViewHolder(View view) {
            imgType = (ImageView) view.findViewById(R.id.img_coin_type);
            tvCoinName = (TextView) view.findViewById(R.id.tv_coin_name);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tv2 = (TextView) view.findViewById(R.id.tv_2);
            tv3 = (TextView) view.findViewById(R.id.tv_3);
            tv4 = (TextView) view.findViewById(R.id.tv_4);
            tv5 = (TextView) view.findViewById(R.id.tv_commission_state);

        }

        ImageView imgType;
        TextView tvCoinName;
        TextView tvDate;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
    }
}
