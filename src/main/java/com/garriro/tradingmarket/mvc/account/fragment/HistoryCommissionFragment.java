/*
 * History commission list: pages of CommissionData are fetched through AccountService and shown in
 * a ListView, with a footer tap for the next page, pull to refresh and a date range search. Two
 * counters drive paging: page for browsing without dates and timechoosepage for date search. Which
 * one is used depends on whether both date texts are filled. Every request goes through queryData,
 * which sends startTime and endTime in seconds; page "0" replaces the list and any other page
 * appends. The dialog writes both the second values and the date texts, so they change together.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.activity.CommissionedActivity;
import com.garriro.tradingmarket.mvc.account.adapter.HistoryCommissionAdapter;
import com.garriro.tradingmarket.mvc.account.ui.TimeSelectDialog;
import com.garriro.tradingmarket.mvc.model.CommissionData;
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
 * 历史委托
 */

public class HistoryCommissionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.btn_search)
    Button btnSearch;
    /**
     * Set by casting the host activity in init, so the host must be a CommissionedActivity.
     */
    private CommissionedActivity mActivity;
    private ArrayList<CommissionData> mData = new ArrayList<>();
    private HistoryCommissionAdapter mAdapter;
    private View mFooter;
    private int page = 0;
    /**
     * Starts at -1 and is set to 0 by a search or by a refresh with both dates. It never goes
     * below 0 afterwards, so the rollback in onError applies only before the first date search.
     */
    private int timechoosepage = -1;
    private int size = 20;
    private TimeSelectDialog mTimeDialog;
    private View mFooterParent;
    @BindView(R.id.progress)
    ContentLoadingProgressBar progress;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private int startTime = 0;
    /**
     * Seconds since the epoch, taken when the fragment is created. It is changed only by the
     * end-date dialog and by onRefresh while the end date text is empty.
     */
    private int endTime = (int) (System.currentTimeMillis() / 1000);

    @Override
    protected void init() {
        mActivity = (CommissionedActivity) getActivity();
        setFooter();
        mAdapter = new HistoryCommissionAdapter(mActivity, mData);
        lv.setAdapter(mAdapter);
        initListener();
    }

    private void setFooter() {
        // Inflated without a parent and added as a non-selectable footer; a tap anywhere on it
        // loads the next page.
        mFooterParent = LayoutInflater.from(mActivity).inflate(R.layout.layout_footer, null);
        mFooter = mFooterParent.findViewById(R.id.mFooter);
        lv.addFooterView(mFooterParent, null, false);
        mFooterParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // Hidden at start, since mData is still empty.
        hideFooter();
    }

    private void showFooter() {
        mFooter.setVisibility(View.VISIBLE);
    }

    private void hideFooter() {
        // Hides only while the list is empty; once rows exist, the footer stays visible even after
        // a page comes back empty.
        if (mData == null || mData.size() == 0) {
            mFooter.setVisibility(View.GONE);
        }
    }

    private void loadMore() {
        String begin_time = tvBeginTime.getText().toString();
        String end_time = tvEndTime.getText().toString();
        // Both date texts filled means date search mode. For example, after a search at
        // timechoosepage 0, a tap asks for page 1 of that range; otherwise page moves from 0 to 1
        // the same way.
        if (!TextUtils.isEmpty(begin_time) && !TextUtils.isEmpty(end_time)) {
            ++timechoosepage;
            queryDataByTime();
        } else {
            page++;
            queryData(page + "", size + "", startTime, endTime);
        }
    }

    private void initListener() {
        mSwipeLayout.setOnRefreshListener(this);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull to refresh is allowed only when the first row sits exactly at the top, or
                // when the list has no child views.
                boolean enable = true;
                if (lv != null && lv.getChildCount() > 0) {
                    boolean firstItemVisible = lv.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = lv.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Any scroll stops a running refresh spinner.
                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
                mSwipeLayout.setEnabled(enable);
            }
        });
        tvBeginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(tvBeginTime.getText().toString().trim(), tvEndTime.getText().toString().trim(), "start");
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(tvBeginTime.getText().toString().trim(), tvEndTime.getText().toString().trim(), "end");
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkTime()) {
                    // A valid range restarts date paging at 0, so the results replace the list.
                    timechoosepage = 0;
                    queryDataByTime();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_account_history_commission;
    }

    @Override
    protected void loadData() {
        // Page 0 replaces whatever is shown, using the current startTime and endTime.
        page = 0;
        queryData(page + "", size + "", startTime, endTime);
    }

    /**
     * @param page
     * @param size
     * @param startTime 时间戳
     * @param endTime   时间戳
     */
    private void queryData(final String page, String size, int startTime, int endTime) {
        // The progress bar is shown only when the swipe spinner is not already running, so one
        // indicator appears at a time.
        if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
            if (progress != null)
                progress.setVisibility(View.VISIBLE);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views are touched.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).queryCommissionData(page, size, startTime, endTime).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseMoudle<List<CommissionData>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed unfiltered page is requested again on the next load more.
                if (timechoosepage < 0 && !page.equals("0") && page.equals(HistoryCommissionFragment.this.page + "")) {
                    // For example, page "2" fails while the counter is still 2, so the counter
                    // drops to 1 and the next load more asks for 2 again; page "0" is never rolled
                    // back.
                    HistoryCommissionFragment.this.page--;
                }
                if (progress != null)
                    progress.setVisibility(View.GONE);
                if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
                hideFooter();
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void onNext(BaseMoudle<List<CommissionData>> listBaseMoudle) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
                List<CommissionData> data = checkMoudle(listBaseMoudle);
                // A null or empty result leaves mData as it is, even for page 0, so the old rows
                // stay.
                if (data != null && data.size() > 0) {
                    if (page.equals("0")) {
                        mData.clear();
                        mData.addAll(data);
                    } else {
                        mData.addAll(data);
                    }
                    mAdapter.notifyDataSetChanged();
                    showFooter();
                } else {
                    hideFooter();
                }
            }
        });
    }

    private void queryDataByTime() {
        // Date search sends the same startTime and endTime fields as browsing; only the page
        // counter differs.
        queryData(timechoosepage + "", size + "", startTime, endTime);
    }

    /**
     * 检查时间
     */
    private boolean checkTime() {
        String begin_time = tvBeginTime.getText().toString();
        String end_time = tvEndTime.getText().toString();
        if (TextUtils.isEmpty(begin_time)) {
            ToastUtils.showShortToast(R.string.account_input_start_time);
            return false;
        }
        if (TextUtils.isEmpty(end_time)) {
            ToastUtils.showShortToast(R.string.account_input_end_time);
            return false;
        }
        // Equal dates pass; only a start after the end is refused.
        if (DateUtils.getLongDate(begin_time) > DateUtils.getLongDate(end_time)) {
            ToastUtils.showLongToast(R.string.common_time_is_error);
            return false;
        }
        return true;
    }

    private void showTimeDialog(String begin_time, String end_time, final String type) {
        mTimeDialog = new TimeSelectDialog(mActivity, begin_time, end_time, type);
        mTimeDialog.setOnClickListener(new TimeSelectDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                mTimeDialog.superDismiss();
            }

            @Override
            public void onOkClick(long now) {
                mTimeDialog.superDismiss();
                if (type.equals("start")) {
                    // The chosen time arrives in milliseconds and is stored in whole seconds; for
                    // example, 90500 becomes 90.
                    startTime = (int) (now / 1000);
                    tvBeginTime.setText(DateUtils.formatByStyle(now, "yyyy-MM-dd"));
                } else {
                    endTime = (int) (now / 1000);
                    tvEndTime.setText(DateUtils.formatByStyle(now, "yyyy-MM-dd"));
                }
            }
        });
        mTimeDialog.show();
    }

    @Override
    public void onRefresh() {
        String begin_time = tvBeginTime.getText().toString();
        String end_time = tvEndTime.getText().toString();
        if (!TextUtils.isEmpty(begin_time) && !TextUtils.isEmpty(end_time)) {
            timechoosepage = 0;
            queryDataByTime();
        } else {
            if (TextUtils.isEmpty(end_time)) {
                endTime = (int) (System.currentTimeMillis() / 1000);
            }
            loadData();
        }
    }
}
