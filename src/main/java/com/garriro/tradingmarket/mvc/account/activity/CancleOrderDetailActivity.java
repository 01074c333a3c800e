/*
 * Shows the details of a cancelled recharge or withdrawal order and lets the user delete it. init
 * reads the order id, order type, list position and phone from the launching Intent. loadData
 * fetches the order detail on an IO thread and fills the views on the main thread. The delete
 * button is wired only once that detail arrives; it calls the delete endpoint and, on success,
 * posts a ReFlashOrderEvent with the list position, then closes the screen.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.OrderDetailBean;
import com.garriro.tradingmarket.rxevent.ReFlashOrderEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CancleOrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_type_recharge_or_withdraw)
    TextView mTvTypeRechargeOrWithdraw;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tips_amount)
    TextView mTvTipsAmount;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_cancletime)
    TextView mTvCancletime;
    @BindView(R.id.tv_canclereason)
    TextView mTvCanclereason;
    @BindView(R.id.tv_delete_button)
    TextView mTvDeleteButton;
    private int mOrderid;
    private int mType;
    private int position;
    private String phone;
    @Override
    protected void init() {
        setTitle(getString(R.string.myorder_title_hascancleorder));
        // If the extras are missing, the order id and type both default to 1, so a bare launch
        // shows order 1 as a recharge.
        mOrderid = getIntent().getIntExtra("mOrderid", 1);
        mType = getIntent().getIntExtra("withdrawtype", 1);
        // Defaults to -1 when absent; the value is passed unchanged in the refresh event after a
        // delete.
        position = getIntent().getIntExtra("position", -1);
        phone=getIntent().getStringExtra("phone");
    }

    @Override
    protected void loadData() {
        // subscribeOn applies to the request whatever its place in the chain, so the network call
        // runs on the IO scheduler. observeOn delivers the callbacks on the main thread, where the
        // views can be set.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .getOrderDetail(mOrderid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<OrderDetailBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown on failure; the fields stay empty and the delete
                        // button stays unwired.
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<OrderDetailBean> moudle) {
                        checkMoudle(moudle);
                        // A non-zero status stops here, so the views are filled only for status 0.
                        if (moudle.getStatusCode() != 0) {
                            return;
                        }
                        OrderDetailBean detailBean = checkMoudle(moudle);
                        initHeadData(detailBean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void initHeadData(final OrderDetailBean orderDetailBean) {
        // type 1 is a recharge order, anything else a withdrawal
        if (mType == 1) {
            mTvTypeRechargeOrWithdraw.setText(getString(R.string.csorder_type_recharge));
            mTvTipsAmount.setText(R.string.orderprocess_top_up_amount);
        } else {
            mTvTypeRechargeOrWithdraw.setText(getString(R.string.csorder_type_withdraw));
            mTvTipsAmount.setText(getString(R.string.orderprocess_top_up_amountwithdraw));

        }
        mTvName.setText(orderDetailBean.getUserName());
        mTvAmount.setText(orderDetailBean.getAmount());
        // Both times are converted to Long before formatting. The record's update time is shown as
        // the cancellation time.
        mTvTime.setText(DateUtils.formatByStyle(Long.valueOf(orderDetailBean.getCreateTime()), "yyyy-MM-dd HH:mm"));
        mTvCancletime.setText(DateUtils.formatByStyle(Long.valueOf(orderDetailBean.getUpdateTime()), "yyyy-MM-dd HH:mm"));
        mTvCanclereason.setText(orderDetailBean.getCancelReason());
        // Subscribing here, after the detail has loaded, means the delete button does nothing
        // until a successful load. bindToLifecycle ends the subscription with the activity.
        ClickUtil.sigleClick(mTvDeleteButton)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        deleteOrder(orderDetailBean);
                    }
                });
    }

    /**
     * Deletes by mOrderid rather than by a field of the passed bean. Only status 0 gives feedback:
     * the refresh event, a toast and finish. Any other status leaves the screen open with no
     * message.
     */
    private void deleteOrder(OrderDetailBean orderDetailBean) {
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .deleteOrder(mOrderid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> moudle) {
                        if (moudle.getStatusCode() == 0) {
                            // Sends the list position from the Intent so the receiver can update
                            // the matching entry, for example position 3 from the launching list.
                            RxBus.getInstance().post(new ReFlashOrderEvent(0, position));
                            ToastUtils.showShortToast(getString(R.string.orderprocess_delete_success));
                            // Closes the detail screen only after the event is posted and the
                            // success toast is shown.
                            finish();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancleorderdetail;
    }
}
