/*
 * convert sets an order row's texts and computes the mm:ss since creation from the row's
 * currentTime or the device clock. It then decides which action buttons show. bindAction gives
 * each of the three buttons a click handler that reports an action constant, the order and the
 * holder's adapter position to the listener. parentType selects the recharge or withdraw wording
 * and whether confirm applies. mActionListener both reveals the buttons and receives the clicks,
 * so only rows bound after it is set show buttons.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.ReChargeWithdrawBean;
import com.garriro.tradingmarket.utils.DateUtils;

import java.util.List;

/**
 * Cloud shop order rows (recharge orders for parentType 1, withdraw orders for 2): order id,
 * status, amount, phone, creation time and, while open, the time since creation, ticking with the
 * currentTime the list sets every second. With an action listener set (the merchant's list) open
 * orders also get buttons: accept/refuse while waiting to be accepted, and confirm receipt of a
 * paid recharge order.
 */
public class MyorderListItemAdapter extends BaseQuickAdapter<ReChargeWithdrawBean.OrderListVOSEntity, BaseViewHolder> {
    /**
     * Action codes passed to onOrderAction to say which button was tapped.
     */
    public static final int ACTION_ACCEPT = 1;
    public static final int ACTION_REFUSE = 2;
    public static final int ACTION_CONFIRM = 3;

    /**
     * 1 selects the recharge wording and allows the confirm button; any other value gives the
     * withdraw wording and never shows confirm.
     */
    private int parentType;
    private int childType;
    /**
     * While null, every row hides its action bar.
     */
    private OnOrderActionListener mActionListener;

    public MyorderListItemAdapter(int layoutResId, @Nullable List<ReChargeWithdrawBean.OrderListVOSEntity> data,
                                  int parentType, int childType) {
        super(layoutResId, data);
        this.parentType = parentType;
        this.childType = childType;
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        mActionListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ReChargeWithdrawBean.OrderListVOSEntity item) {
        int status = item.getStatus();
        helper.setText(R.id.tv_order_type, mContext.getString(parentType == 1
                ? R.string.account_recharge_text : R.string.account_withdraw_text));
        helper.setText(R.id.tv_order_no, mContext.getString(R.string.order_item_no, item.getOrderId()));
        helper.setText(R.id.tv_order_state, mContext.getString(statusText(status)));
        helper.setText(R.id.tv_order_money, item.getAmount());
        helper.setText(R.id.tv_order_phone, item.getPhone());
        helper.setText(R.id.tv_order_time, DateUtils.formatByStyle(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Statuses 2, 3 and 4 are still in progress, so only they get the elapsed timer. Status 1,
        // 100 and any other code hide it.
        boolean open = status == 2 || status == 3 || status == 4;
        if (open) {
            // A currentTime of 0 or less means the row has not been stamped yet, so the device
            // clock is used instead.
            long now = item.getCurrentTime() > 0 ? item.getCurrentTime() : System.currentTimeMillis();
            // Milliseconds are cut to whole seconds and clamped at zero when the reference clock
            // is behind createTime. For example, createTime 1,000,000 and now 1,125,500 give 125
            // seconds, shown as "02:05". Minutes are not capped at 59, so two hours shows
            // "120:00".
            long seconds = Math.max(0, (now - item.getCreateTime()) / 1000);
            helper.setText(R.id.tv_order_elapsed, mContext.getString(R.string.order_item_elapsed,
                    String.format("%02d:%02d", seconds / 60, seconds % 60)));
        }
        helper.getView(R.id.tv_order_elapsed).setVisibility(open ? View.VISIBLE : View.GONE);

        // Accept and refuse appear only for orders awaiting acceptance (status 2). Confirm appears
        // only for recharge orders awaiting confirmation (status 4 with parentType 1). The
        // container hides when neither applies.
        boolean accept = mActionListener != null && status == 2;
        boolean confirm = mActionListener != null && status == 4 && parentType == 1;
        helper.getView(R.id.ll_order_actions).setVisibility(accept || confirm ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_order_accept).setVisibility(accept ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_order_refuse).setVisibility(accept ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_order_confirm).setVisibility(confirm ? View.VISIBLE : View.GONE);
        // Handlers are bound on every row, even where the button is hidden. This replaces any
        // handler left from the recycled view's previous item, so a click reports this row's
        // order.
        bindAction(helper, R.id.tv_order_accept, ACTION_ACCEPT, item);
        bindAction(helper, R.id.tv_order_refuse, ACTION_REFUSE, item);
        bindAction(helper, R.id.tv_order_confirm, ACTION_CONFIRM, item);
    }

    private void bindAction(final BaseViewHolder helper, int viewId, final int action,
                            final ReChargeWithdrawBean.OrderListVOSEntity item) {
        helper.getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    // The position is read at click time, so it reflects the row's place after
                    // later inserts or removals. It can be RecyclerView.NO_POSITION (-1) while the
                    // row is being removed.
                    mActionListener.onOrderAction(action, item, helper.getAdapterPosition());
                }
            }
        });
    }

    /** 2 accepting, 3 paying, 4 confirming, 1 finished, 100 cancelled. */
    private int statusText(int status) {
        // Any code other than 1 to 4, including 100, falls to the cancelled text.
        switch (status) {
            case 1:
                return R.string.orderlist_finish;
            case 2:
                return R.string.orderlist_accepting;
            case 3:
                return R.string.orderlist_paying;
            case 4:
                return R.string.orderlist_comfirming;
            default:
                return R.string.myorder_title_hascancleorder;
        }
    }

    /**
     * Receives one of the ACTION_ constants, the tapped order, and its adapter position at click
     * time.
     */
    public interface OnOrderActionListener {
        void onOrderAction(int action, ReChargeWithdrawBean.OrderListVOSEntity item, int position);
    }
}
