/*
 * Shows one paged list of recharge or withdraw orders, chosen by the childType and parentType
 * given to setType, with pull-to-refresh and load-more. loadData starts a fresh list and
 * getDataFromWeb fetches one page. The first successful response builds the adapter, and later
 * responses change that same list object and notify the adapter. onRefresh goes back to page 1 and
 * replaces the rows, while onLoadMoreRequested moves to the next page and appends. The shared page
 * and isLoadMore fields tell the response handler which of the two it is serving, and bus events
 * start refreshes or redraws from other screens.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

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

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyorderReChargeItemFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.rv_content)
  RecyclerView mRvContent;
  @BindView(R.id.srl_reflash)
  SwipeRefreshLayout mSrlReflash;
  private boolean isFirstLoad = true;
  private MyorderListItemAdapter mMyorderListItemAdapter;
  public List<ReChargeWithdrawBean.OrderListVOSEntity> data;
  /**
   * Pages start at 1; a failed load-more moves page back so the same page is asked for again.
   */
  private int page = 1;
  private boolean isLoadMore = false;
  private int parentType;
  private int childType;
  private int type;
  /**
   * Page size sent to the server; the end-of-list test in onNext compares against 15 directly, so
   * the two values have to change together.
   */
  private int limit=15;

  @Override
  protected void init() {
    mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
    mSrlReflash.setOnRefreshListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  protected void loadData() {
    data = new ArrayList<>();
    getDataFromWeb();
  }

  /**
   * Call this before the first fetch: both values go into every request, and parentType also picks
   * the event type and the detail screen.
   */
  public void setType(int childtype, int parenttype) {
    this.parentType = parenttype;
    this.childType = childtype;
  }

  private void getDataFromWeb() {
    // This field is null once the views are unbound, so no request is sent from a fragment without
    // a view.
    if (mSrlReflash == null) {
      return;
    }
    RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).getOrderList
        (childType, parentType, page, limit).observeOn(AndroidSchedulers.mainThread()).subscribeOn
        (Schedulers.io()).subscribe(new Subscriber<BaseMoudle<ReChargeWithdrawBean>>() {
      @Override
      public void onCompleted() {
        if (mSrlReflash != null) {
          mSrlReflash.setRefreshing(false);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (mSrlReflash != null) {
          mSrlReflash.setRefreshing(false);
        }
        if (isLoadMore) {
          // Example: fetching page 2 fails, page goes back to 1, and the next load-more asks for
          // page 2 again.
          page--;
          if (mMyorderListItemAdapter != null) {
            mMyorderListItemAdapter.loadMoreFail();
          }
        }
      }

      @Override
      public void onNext(BaseMoudle<ReChargeWithdrawBean> mode) {
        final ReChargeWithdrawBean data1 = checkMoudle(mode);
        CommonRxEvent event;
        // Reports the server's recharging value on the bus as type 2 when parentType is 1,
        // otherwise type 3; this fragment's own CommonRxEvent subscriber acts only on type 6.
        if (parentType == 1) {
          event = new CommonRxEvent(2);
        } else {
          event = new CommonRxEvent(3);
        }
        event.setString(data1.getRecharging());
        RxBus.getInstance().post(event);
        // A refresh replaces the rows, while a load-more keeps them and appends.
        if (!isLoadMore) {
          if (data != null) {
            data.clear();
          }
          if (mSrlReflash != null) {
            mSrlReflash.setRefreshing(false);
          }
        }
        List<ReChargeWithdrawBean.OrderListVOSEntity> info = data1.getOrderListVOS();
        if (data != null) {
          data.addAll(info);
        }
        // The adapter, click handler and empty view are set up only on the first successful
        // response; after that the response just notifies the adapter.
        if (isFirstLoad) {
          mMyorderListItemAdapter = new MyorderListItemAdapter(R.layout.item_orderrecharge, data, parentType,childType);
          mMyorderListItemAdapter.setEmptyView(View
              .inflate(getActivity(), R.layout.nodata_view, null));
          mMyorderListItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
              // Status 100 opens CancleOrderDetailActivity with the row position; any other status
              // opens the recharge or withdraw detail screen, chosen by parentType.
              if (data.get(position).getStatus() == 100) {
                Intent intent = new Intent(getActivity(), CancleOrderDetailActivity.class);
                intent.putExtra("mOrderid", data.get(position).getOrderId());
                intent.putExtra("position", position);
                intent.putExtra("withdrawtype",parentType);
                intent.putExtra("phone",data.get(position).getPhone());
                getActivity().startActivity(intent);
              } else {
                Intent intent = new Intent(getActivity(), parentType==1?RechargeOrderDetailActivity.class:WithDrawOrderDetailActivity.class);
                intent.putExtra("mOrderid", data.get(position).getOrderId());
                intent.putExtra("withdrawtype",1);
                intent.putExtra("phone",data.get(position).getPhone());
                startActivity(intent);
              }

            }
          });
          mRvContent.setAdapter(mMyorderListItemAdapter);
          mMyorderListItemAdapter.setEnableLoadMore(true);
          mMyorderListItemAdapter.setOnLoadMoreListener(MyorderReChargeItemFragment.this, mRvContent);
          isFirstLoad = false;
        } else {
          if (mMyorderListItemAdapter != null) {
            mMyorderListItemAdapter.notifyDataSetChanged();
          }
        }
        // A page shorter than 15 rows is taken as the last one. For example, 15 rows keeps
        // load-more on, while 9 rows turns it off until a full page comes back.
        if (info.size() < 15) {
          if (mMyorderListItemAdapter != null) {
            mMyorderListItemAdapter.setEnableLoadMore(false);
          }
        } else {
          if (mMyorderListItemAdapter != null) {
            mMyorderListItemAdapter.setEnableLoadMore(true);
          }
        }

      }
    });
  }

  @Override
  public void onRefresh() {
    // With isLoadMore cleared, onNext clears the list before adding, so page 1 replaces the rows.
    isLoadMore = false;
    page = 1;
    if (mSrlReflash != null) {
      mSrlReflash.setRefreshing(true);
    }
    getDataFromWeb();
  }

  @Override
  public void onLoadMoreRequested() {
    // Set before the request so that both the error path and onNext know this call appends.
    isLoadMore = true;
    page++;
    getDataFromWeb();
  }

  @Override
  protected void lifeCycleMethod() {
    super.lifeCycleMethod();
    // Both subscriptions last until the fragment is destroyed, so events posted while it is stopped
    // under a detail screen, or after its view is re-created in the pager, are still seen.
    RxBus.getInstance().toObservable(ReFlashOrderEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .subscribe(new Action1<ReFlashOrderEvent>() {
          @Override
          public void call(ReFlashOrderEvent event) {
            // A matching childType refreshes this list, and a list with childType 0 also refreshes
            // for any event with a non-zero childtype. The two tests cannot both pass for one
            // event, so an event causes at most one refresh.
            if (event.getChildtype() == childType) {
              onRefresh();
            }
            if(event.getChildtype() != 0 && childType == 0){
              onRefresh();
            }
          }
        });
    RxBus.getInstance().toObservable(CommonRxEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .subscribe(new Action1<CommonRxEvent>() {
          @Override
          public void call(CommonRxEvent commonRxEvent) {
            // Type 6 stamps every loaded order with the current clock time and redraws the rows
            // without fetching anything.
            if(commonRxEvent.getType() == 6){
              if(data!=null) {
                for (int i = 0; i < data.size(); i++) {
                  data.get(i).setCurrentTime(System.currentTimeMillis());
                }
                if (mMyorderListItemAdapter != null) {
                  mMyorderListItemAdapter.notifyDataSetChanged();
                }
              }
            }
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_csrechargeorder;
  }
}
