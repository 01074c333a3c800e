/*
 * Shows a pull-to-refresh list of rate records fetched from the account service, with a footer
 * showing when the list was last filled. init wires the adapter, footer and listeners over the
 * mData list, and the refresh gesture re-runs loadData. Each fetch runs on the io scheduler and
 * delivers on the main thread, where it stops whichever progress indicator was shown and, on
 * success, replaces the list contents. The scroll listener lets swipe-to-refresh start only while
 * the list sits at its very top.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.QueryRateAdapter;
import com.garriro.tradingmarket.mvc.model.NewtonRateData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QueryRateActivity extends BaseActivity {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    private QueryRateAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<NewtonRateData> mData = new ArrayList<>();
    private TextView mTime;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_query_rate;
    }

    @Override
    protected void init() {
        setTitle(R.string.account_query_rate);
        mAdapter = new QueryRateAdapter(this, mData);
        // The footer is added before setAdapter, since older Android releases reject addFooterView
        // once an adapter is set.
        setFooter();
        lv.setAdapter(mAdapter);
        initListener();
    }

    private void initListener() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list (no children) leaves refresh enabled; otherwise it is enabled only
                // when position 0 is first and its top edge sits at y 0, so a partly scrolled
                // first row disables it.
                boolean enable = true;
                if (lv != null && lv.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lv.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lv.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Any scroll also cancels a running refresh spinner.
                if (srlRefresh.isRefreshing()) {
                    srlRefresh.setRefreshing(false);
                }
                srlRefresh.setEnabled(enable);
            }
        });

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlRefresh.postDelayed(new Runnable() {
                    public void run() {
                        loadData();
                    }
                }, 500);
            }
        });
    }

    private void setFooter() {
         View view = LayoutInflater.from(this).inflate(R.layout.view_query_rate_foot, null);
         mTime = (TextView) view.findViewById(R.id.tv_time) ;
        // Null data and isSelectable false keep the footer from reacting as a selectable list row.
        lv.addFooterView(view, null , false);
    }

    @Override
    protected void loadData() {
        getRateDatas();
    }

    private void getRateDatas() {
        // A pull-refresh already shows its own spinner, so the progress indicator appears only for
        // loads not started by the gesture.
        if (srlRefresh != null && !srlRefresh.isRefreshing()) {
            showProgress();
        }
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).queryNewtonRateDatas().observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseMoudle<List<NewtonRateData>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (srlRefresh != null && srlRefresh.isRefreshing()) {
                    srlRefresh.setRefreshing(false);

                }
                hideProgress();
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void onNext(BaseMoudle<List<NewtonRateData>> listBaseMoudle) {
                if (srlRefresh != null && srlRefresh.isRefreshing()) {
                    srlRefresh.setRefreshing(false);
                }
                hideProgress();
                // checkMoudle yields the payload or null; on null the list and the footer time
                // stay as they were.
                List<NewtonRateData> data = checkMoudle(listBaseMoudle);
                if (data != null) {
                    mData.clear();
                    mData.addAll(data);
                    mAdapter.notifyDataSetChanged();
                    // The footer time is the local clock at delivery, not a value from the
                    // response.
                    mTime.setText(DateUtils.defaultFormat(System.currentTimeMillis()));
                }
            }
        });
    }

}
