/*
 * Shows the user's bill records in a paged list, with a date range picked through a dialog,
 * pull-to-refresh and a tap-to-load-more footer. loadData, the refresh listener, the search button
 * and the footer all lead to getBillData. It queries AccountService on an IO thread and, back on
 * the main thread, either replaces the list for page "0" or appends to it. Two counters share the
 * paging: page for plain loading and timechoosepage for date searches. loadMore chooses between
 * them by checking whether both date labels hold text, and a failed request rolls back whichever
 * counter was advanced. startTime and endTime are Unix seconds set by the dialog and sent with
 * every query.
 */
package com.garriro.tradingmarket.mvc.account.activity;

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
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.BillAdapter;
import com.garriro.tradingmarket.mvc.account.ui.TimeSelectDialog;
import com.garriro.tradingmarket.mvc.model.BillData;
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
 * 账单
 */

public class BillActivity extends BaseActivity {
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    private TimeSelectDialog mTimeDialog;
    private BillAdapter mAdapter;
    private ArrayList<BillData> mData = new ArrayList<>();
    /**
     * Page index for plain loading; loadData resets it to 0 and loadMore raises it when a date
     * label is empty.
     */
    private int page = 0;
    /**
     * Page index for date searches. -1 means Search has never been pressed, and loadData leaves it
     * at -1 until the search button has set it to 0.
     */
    private int timechoosepage = -1;
    /**
     * mFooterParent is the inflated row added to the list that receives taps; mFooter is the inner
     * view shown or hidden.
     */
    private View mFooter;
    private View mFooterParent;
    /**
     * Rows per request, sent to the service as a string.
     */
    private int size = 20;
    /**
     * Start of the query range in Unix seconds; it stays 0 until a start date is picked.
     */
    private int startTime = 0;
    /**
     * End of the range in Unix seconds, taken when the activity object is created; for example, a
     * clock of 1,234,567 ms becomes 1,234.
     */
    private int endTime = (int) (System.currentTimeMillis() / 1000);

    @Override
    protected void init() {
        setTitle(R.string.account_bill_statement);
        // Older ListView versions accept footers only before an adapter is set, so setFooter runs
        // before setAdapter.
        setFooter();
        mAdapter = new BillAdapter(this, mData);
        lv.setAdapter(mAdapter);
        initListener();
    }

    @Override
    protected void loadData() {
        // A reload restarts paging at 0 and resets timechoosepage only if a search has run; the
        // request always sends page, so it fetches "0".
        page = 0;
        if (timechoosepage >= 0) {
            timechoosepage = 0;
        }
        getBillData("" + page, "" + size, startTime, endTime);
    }

    private void setFooter() {
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        mFooter = mFooterParent.findViewById(R.id.mFooter);
        // false makes the footer row unselectable as a list item; taps reach the click listener
        // set on the row below.
        lv.addFooterView(mFooterParent, null, false);
        mFooterParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMore();
            }
        });
        // mData is still empty here, so the footer starts hidden.
        hideFooter();
    }

    private void showFooter() {
        mFooter.setVisibility(View.VISIBLE);
    }

    private void hideFooter() {
        // Hides the footer only when nothing is loaded; once any rows exist it stays visible, even
        // if a later page returns nothing.
        if (mData == null || mData.size() == 0) {
            mFooter.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the list is at its very top: the first
                // position is visible and its top edge is at 0. An empty list leaves it enabled.
                boolean enable = true;
                if (lv != null && lv.getChildCount() > 0) {
                    // 检查第一项是否为第一个是否可见
                    boolean firstItemVisible = lv.getFirstVisiblePosition() == 0;
                    // 检查第一项顶部是否没有顶出去
                    boolean topOfFirstItemVisible = lv.getChildAt(0).getTop() == 0;
                    // 启用/禁用刷新标志
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Any scroll callback stops a running refresh indicator.
                if (srlRefresh.isRefreshing()) {
                    srlRefresh.setRefreshing(false);
                }
                srlRefresh.setEnabled(enable);
            }
        });
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //加个延时加载效果
                srlRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // loadData resets paging, so a pull always fetches page 0 and replaces the
                        // list.
                        loadData();
                    }
                }, 500);
            }
        });

        tvBeginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both current label texts go to the dialog, along with which end is being edited;
                // its OK callback updates only that side.
                showTimeDialog(tvBeginTime.getText().toString().trim(), tvEndTime.getText().toString().trim(), "start");
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog(tvBeginTime.getText().toString().trim(), tvEndTime.getText().toString().trim(), "end");
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search starts over from page 0 of the date results, and only after checkTime
                // passes.
                if (checkTime()) {
                    timechoosepage = 0;
                    getBillDataByTime();
                }
            }
        });
    }

    private void loadMore() {
        // The counter is chosen by the label text alone. For example, with both dates picked but
        // Search never pressed, timechoosepage goes from -1 to 0 and page "0" is fetched,
        // replacing the list.
        String beginTime = tvBeginTime.getText().toString();
        String endTimeText = tvEndTime.getText().toString();
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTimeText)) {
            timechoosepage++;
            getBillDataByTime();
        } else {
            page++;
            getBillData("" + page, "" + size, startTime, endTime);
        }
    }

    /**
     * The page parameter is final so the callbacks can compare it with the counters; "0" marks a
     * first page.
     */
    private void getBillData(final String page, String size, int startTime, int endTime) {
        // Skips the progress dialog during a pull-to-refresh, which already shows its own spinner.
        if (srlRefresh != null && !srlRefresh.isRefreshing()) {
            showProgress();
        }
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryBillData(page, size, startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<BillData>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                        hideProgress();
                        // Only pages after the first are rolled back, and only if the counter
                        // still equals the failed page. For example, page 3 failing while page is
                        // 3 sets it back to 2, so the next tap asks for 3 again.
                        if (!page.equals("0")) {
                            if (TextUtils.isEmpty(tvBeginTime.getText()) || TextUtils.isEmpty(tvEndTime.getText())) {
                                if (page.equals("" + BillActivity.this.page)) {
                                    BillActivity.this.page--;
                                }
                            } else if (page.equals("" + timechoosepage)) {
                                timechoosepage--;
                            }
                        }
                        hideFooter();
                        ToastUtils.showShortToast(throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<BillData>> billData) {
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                        hideProgress();
                        // checkMoudle unwraps the list; a null or empty result leaves mData and
                        // the adapter untouched.
                        List<BillData> data = checkMoudle(billData);
                        if (data != null && data.size() > 0) {
                            // Page "0" replaces the list; any other page appends to it.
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

    /**
     * Same request as plain loading, with the search counter sent as the page.
     */
    private void getBillDataByTime() {
        getBillData("" + timechoosepage, "" + size, startTime, endTime);
    }

    /**
     * 核对开始和结束时间
     */
    private boolean checkTime() {
        String beginTime = tvBeginTime.getText().toString();
        String endTime = tvEndTime.getText().toString();

        if (TextUtils.isEmpty(beginTime)) {
            ToastUtils.showShortToast(R.string.account_input_start_time);
            return false;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showShortToast(R.string.account_input_end_time);
            return false;
        }

        // The parsed values are compared, so equal dates pass and only a start later than the end
        // is rejected.
        long start = DateUtils.getLongDate(beginTime);
        long end = DateUtils.getLongDate(endTime);
        if (start > end) {
            ToastUtils.showLongToast(R.string.common_time_is_error);
            return false;
        }

        return true;
    }

    private void showTimeDialog(String beginTime, String endTimeText, final String type) {
        mTimeDialog = new TimeSelectDialog(this, beginTime, endTimeText, type);
        mTimeDialog.setOnClickListener(new TimeSelectDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                mTimeDialog.superDismiss();
            }

            @Override
            public void onOkClick(long time) {
                mTimeDialog.superDismiss();
                if (type.equals("start")) {
                    // The dialog gives milliseconds and the request needs seconds; for example,
                    // 86,400,000 ms becomes 86,400.
                    startTime = (int) (time / 1000);
                    // loadMore and checkTime test this label text, so setting it moves later
                    // paging onto the search counter.
                    tvBeginTime.setText(DateUtils.formatByStyle(time, "yyyy-MM-dd"));
                } else {
                    endTime = (int) (time / 1000);
                    tvEndTime.setText(DateUtils.formatByStyle(time, "yyyy-MM-dd"));
                }
            }
        });
        mTimeDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_account_bill;
    }
}
