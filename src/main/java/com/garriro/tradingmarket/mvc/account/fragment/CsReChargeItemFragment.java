package com.garriro.tradingmarket.mvc.account.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.mvc.account.activity.CancleOrderDetailActivity;
import com.garriro.tradingmarket.mvc.account.activity.RechargeOrderDetailActivity;
import com.garriro.tradingmarket.mvc.account.activity.WithDrawOrderDetailActivity;
import com.garriro.tradingmarket.mvc.account.adapter.MyorderListItemAdapter;
import com.garriro.tradingmarket.mvc.model.ReChargeWithdrawBean;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.rxevent.ReFlashOrderEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.BuySellDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The cloud shop's incoming orders of one status (childType: 0 all, 2 accepting, 3 paying,
 * 4 confirming, 1 finished) and one kind (dateType: 1 recharge, 2 withdraw), 15 per page with
 * pull-to-refresh and load-more. The merchant accepts or refuses new orders and confirms receipt
 * of paid recharge orders from the rows; a tap opens the order detail as the merchant (type 2).
 */
public class CsReChargeItemFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, MyorderListItemAdapter.OnOrderActionListener {
    RecyclerView mRvContent;
    SwipeRefreshLayout mSrlReflash;
    private MyorderListItemAdapter mAdapter;
    private List<ReChargeWithdrawBean.OrderListVOSEntity> data = new ArrayList<>();
    /** Pages start at 1. */
    private int page = 1;
    private boolean isLoadMore = false;
    private int childType;
    private int dateType;
    private int limit = 15;
    private BuySellDialog mDialog;

    /**
     * Call before loadData: the status tab and the order kind sent with every request.
     */
    public void setType(int childType, int dateType) {
        this.childType = childType;
        this.dateType = dateType;
    }

    @Override
    protected void init() {
        mRvContent = (RecyclerView) mRootView.findViewById(R.id.rv_content);
        mSrlReflash = (SwipeRefreshLayout) mRootView.findViewById(R.id.srl_reflash);
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSrlReflash.setOnRefreshListener(this);
        mAdapter = new MyorderListItemAdapter(R.layout.item_orderrecharge, data, dateType, childType);
        mAdapter.setEmptyView(View.inflate(getActivity(), R.layout.nodata_view, null));
        mAdapter.setOnOrderActionListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0 || position >= data.size()) return;
                ReChargeWithdrawBean.OrderListVOSEntity item = data.get(position);
                Class<?> target = item.getStatus() == 100 ? CancleOrderDetailActivity.class
                        : dateType == 1 ? RechargeOrderDetailActivity.class : WithDrawOrderDetailActivity.class;
                Intent intent = new Intent(getActivity(), target);
                intent.putExtra("mOrderid", item.getOrderId());
                intent.putExtra("position", position);
                intent.putExtra("withdrawtype", 2);
                intent.putExtra("phone", item.getPhone());
                startActivity(intent);
            }
        });
        mRvContent.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRvContent);
    }

    @Override
    protected void loadData() {
        getDataFromWeb();
    }

    private void getDataFromWeb() {
        if (mSrlReflash == null) {
            return;
        }
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getCloudOrderList(childType, dateType, page, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseMoudle<ReChargeWithdrawBean>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<ReChargeWithdrawBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSrlReflash.setRefreshing(false);
                        if (isLoadMore) {
                            page--;
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<ReChargeWithdrawBean> mode) {
                        mSrlReflash.setRefreshing(false);
                        ReChargeWithdrawBean bean = checkMoudle(mode);
                        if (bean == null) return;
                        // The header of the recharge (2) or withdraw (3) tab shows the amount in
                        // progress.
                        CommonRxEvent event = new CommonRxEvent(dateType == 1 ? 2 : 3);
                        event.setString(bean.getRecharging());
                        RxBus.getInstance().post(event);
                        List<ReChargeWithdrawBean.OrderListVOSEntity> info = bean.getOrderListVOS();
                        if (!isLoadMore) {
                            data.clear();
                        }
                        if (info != null) {
                            data.addAll(info);
                        }
                        mAdapter.notifyDataSetChanged();
                        // A page shorter than limit is the last one.
                        mAdapter.setEnableLoadMore(info != null && info.size() >= limit);
                    }
                });
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        page = 1;
        if (mSrlReflash != null) {
            mSrlReflash.setRefreshing(true);
        }
        getDataFromWeb();
    }

    @Override
    public void onLoadMoreRequested() {
        isLoadMore = true;
        page++;
        getDataFromWeb();
    }

    @Override
    public void onOrderAction(final int action, final ReChargeWithdrawBean.OrderListVOSEntity item, final int position) {
        int content = action == MyorderListItemAdapter.ACTION_ACCEPT ? R.string.csorder_accept_tips
                : action == MyorderListItemAdapter.ACTION_REFUSE ? R.string.csorder_refuse_tips : R.string.csorder_confirm_tips;
        mDialog = new BuySellDialog(getActivity(), getString(R.string.csorder_manage), getString(content));
        mDialog.setOnClickListener(new BuySellDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                mDialog.superDismiss();
            }

            @Override
            public void onRightClick() {
                mDialog.superDismiss();
                doAction(action, item.getOrderId(), position);
            }
        });
        mDialog.show();
    }

    /**
     * Accept moves the order to paying (3), refuse cancels it (100), confirming receipt finishes
     * it (1). On success this list reloads and the other status tabs are told to.
     */
    private void doAction(int action, int orderId, final int position) {
        AccountService service = RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class);
        Observable<BaseMoudle<String>> call;
        final int newStatus;
        if (action == MyorderListItemAdapter.ACTION_ACCEPT) {
            call = service.acceptOrder(orderId);
            newStatus = 3;
        } else if (action == MyorderListItemAdapter.ACTION_REFUSE) {
            call = service.refuseOrder(orderId);
            newStatus = 100;
        } else {
            call = service.rechargeComfirmReceived(orderId);
            newStatus = 1;
        }
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseMoudle<String>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> moudle) {
                        if (moudle.getStatusCode() != 0) {
                            checkMoudle(moudle);
                            return;
                        }
                        ToastUtils.showShortToast(R.string.csorder_action_success);
                        onRefresh();
                        RxBus.getInstance().post(new ReFlashOrderEvent(newStatus, position));
                    }
                });
    }

    @Override
    protected void lifeCycleMethod() {
        super.lifeCycleMethod();
        RxBus.getInstance().toObservable(ReFlashOrderEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<ReFlashOrderEvent>bindToLifecycle())
                .subscribe(new Action1<ReFlashOrderEvent>() {
                    @Override
                    public void call(ReFlashOrderEvent event) {
                        // This status tab, or the "all" tab for any change.
                        if (hasLoad && (event.getChildtype() == childType || childType == 0)) {
                            onRefresh();
                        }
                    }
                });
        // CSAccountManageActivity posts type 7 every second: tick the rows' timers.
        RxBus.getInstance().toObservable(CommonRxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CommonRxEvent>bindToLifecycle())
                .subscribe(new Action1<CommonRxEvent>() {
                    @Override
                    public void call(CommonRxEvent event) {
                        if (event.getType() == 7 && mAdapter != null && !data.isEmpty()) {
                            long now = System.currentTimeMillis();
                            for (ReChargeWithdrawBean.OrderListVOSEntity item : data) {
                                item.setCurrentTime(now);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_csrechargeorder;
    }
}
