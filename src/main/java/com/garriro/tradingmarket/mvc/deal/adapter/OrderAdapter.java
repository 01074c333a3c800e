/*
 * Lists the user's open orders in item_cancel_list rows and lets each one be cancelled. Tapping a
 * row's state view opens a confirmation dialog. Confirming removes the row locally and sends
 * DealService.cancel on an IO thread. After a response or an error, RefreshTradeListEvent is
 * posted on RxBus so the list can be reloaded.
 */
package com.garriro.tradingmarket.mvc.deal.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.TradeBean;
import com.garriro.tradingmarket.rxevent.RefreshTradeListEvent;
import com.garriro.tradingmarket.service.DealService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.BuySellDialog;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 当前委托 适配器
 */

public class OrderAdapter extends BaseQuickAdapter<TradeBean, BaseViewHolder> {

    /**
     * Holds only the most recent dialog. Each call to showDeleteDialog replaces it, and the button
     * callbacks read this field rather than a local variable.
     */
    private BuySellDialog mBuySellDialog;

    public OrderAdapter(@Nullable List<TradeBean> data) {
        super(R.layout.item_cancel_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TradeBean item) {
        helper.setText(R.id.tv_currency, item.getCoinName());
        // The match is exact and case-sensitive: any type other than "BUY" gets the sell icon, and
        // a null type throws.
        if (item.getType().equals("BUY")) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.account_buy);
        } else {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.account_sell);
        }
        helper.setText(R.id.tv_time, DateUtils.formatByStyle(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
        // Prepending "" forces string concatenation, so setText takes the CharSequence overload.
        helper.setText(R.id.tv_entrust_price, "" + StringUtils.formatNumber(item.getPrice()));
        helper.setText(R.id.tv_entrust_number, StringUtils.formatNumber(item.getVolume()));
        helper.setText(R.id.tv_dill_number, StringUtils.formatNumber(item.getDealVolume()));
        // The listener is reassigned on every bind because holders are recycled. It captures this
        // item and helper, so the position is read at click time. Long.parseLong throws if the id
        // is not numeric.
        helper.getView(R.id.tv_order_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(mContext.getResources().getString(R.string.account_order_cancel), mContext.getResources()
                        .getString(R.string.account_order_cancel_content), Long.parseLong(item.getId()), helper.getAdapterPosition());
            }
        });
    }


    private void showDeleteDialog(String title, String content, final long id, final int pos) {
        mBuySellDialog = new BuySellDialog(mContext, title, content);
        mBuySellDialog.setOnClickListener(new BuySellDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                // Cancel only closes the dialog, and no request is sent.
                mBuySellDialog.superDismiss();
            }

            @Override
            public void onRightClick() {
                // The dialog is dismissed before the request starts, so no network call runs while
                // it is open.
                mBuySellDialog.superDismiss();
                deleteCommission(id, pos);
            }
        });
        mBuySellDialog.show();
    }

    private void deleteCommission(final long id, int position) {
        // The row leaves the list before the request is sent; on success or failure the whole
        // list is reloaded through RefreshTradeListEvent.
        mData.remove(position);
        // notifyDataSetChanged rebinds every row instead of animating the removal, so later
        // positions shift down by one.
        notifyDataSetChanged();
        // subscribeOn puts the network call on the IO scheduler. observeOn delivers results on the
        // main thread, so the toasts and RxBus posts run on the UI thread.
        RetrofitManager.getInstance(App.SERVER_HOST).create(DealService.class)
                .cancel(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    // No refresh is posted here; the refresh relies on onNext or onError having
                    // run.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast( e.getMessage());
                        RxBus.getInstance().post(new RefreshTradeListEvent());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> stringBaseMoudle) {
                        // Status 0 means success. Both branches post the same refresh event, and
                        // only the nonzero branch also shows the server's error message.
                        if (stringBaseMoudle.getStatusCode() == 0) {
                            // 刷新当前委托
                            RxBus.getInstance().post(new RefreshTradeListEvent());
                        } else {
                            ToastUtils.showShortToast( stringBaseMoudle.getErrorMessage());
                            RxBus.getInstance().post(new RefreshTradeListEvent());
                        }
                    }
                });
    }
}
