/*
 * Lists today's completed trades using the same endpoint, row adapter, footer and pull-to-refresh
 * helpers as HistoryCompleteFragment, without date pickers. init wires the list once, loadData
 * restarts at page 0, and footer taps advance the page and query again. Each query works out
 * today's bounds afresh, so a list left open past midnight shows the new day on its next load.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.CompleteRecordData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 当日成交: today's completed deals, 20 per page, with pull-to-refresh and a tap-to-load footer.
 */
public class SingleDayCompleteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    ListView lv;
    View progress;
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Shared by reference with mAdapter; showPage clears or appends to it and then notifies.
     */
    private ArrayList<CompleteRecordData> mData = new ArrayList<>();
    private HistoryCompleteFragment.RecordAdapter mAdapter;
    private View mFooter;
    /**
     * Page of the current query. Page 0 replaces the rows, and later pages append.
     */
    private int page = 0;
    private int size = 20;

    @Override
    protected void init() {
        // Once mAdapter exists, init returns early, so the footer, adapter and listeners are not
        // added a second time.
        if (mAdapter != null) return;
        lv = (ListView) mRootView.findViewById(R.id.lv);
        progress = mRootView.findViewById(R.id.progress);
        mSwipeLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipeLayout);
        mFooter = HistoryCompleteFragment.addFooter(lv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances the page before querying. onError steps it back if this request fails.
                page++;
                queryData();
            }
        });
        mAdapter = new HistoryCompleteFragment.RecordAdapter(getActivity(), mData);
        lv.setAdapter(mAdapter);
        mSwipeLayout.setOnRefreshListener(this);
        lv.setOnScrollListener(HistoryCompleteFragment.refreshOnlyAtTop(lv, mSwipeLayout));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_account_single_day_commission;
    }

    @Override
    protected void loadData() {
        page = 0;
        queryData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void queryData() {
        // Copied because a refresh or another tap can change page before the response arrives.
        final int queryPage = page;
        // During a pull the swipe spinner already shows, so the progress view is only for other
        // loads.
        if (!mSwipeLayout.isRefreshing()) {
            progress.setVisibility(View.VISIBLE);
        }
        // Today, in unix seconds, worked out at each query.
        int start = (int) (DateUtils.getStartOfToday() / 1000);
        int end = (int) (DateUtils.getEndOfToday() / 1000);
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryHistoryCompleteRecord(queryPage + "", size + "", start, end)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<CompleteRecordData>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        progress.setVisibility(View.GONE);
                        mSwipeLayout.setRefreshing(false);
                        // For example, a load-more for page 3 fails while page is still 3, so page
                        // returns to 2 and the next tap retries page 3. If a refresh has already
                        // reset page to 0, it is left alone.
                        if (queryPage > 0 && page == queryPage) {
                            page--;
                        }
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<CompleteRecordData>> moudle) {
                        progress.setVisibility(View.GONE);
                        mSwipeLayout.setRefreshing(false);
                        // Page 0 replaces the rows and later pages append. The footer shows only
                        // when all 20 requested rows came back.
                        HistoryCompleteFragment.showPage(checkMoudle(moudle), queryPage, size, mData, mAdapter, mFooter);
                    }
                });
    }
}
