/*
 * Shows cash detail records in a paged list, filtered by one of two record types chosen from a
 * toolbar popup and optionally by start and end dates from calendar dialogs. Every fetch runs
 * through queryRecordList, which requests a page on an IO thread and, on the main thread, replaces
 * MyCsCashDetails for page 1 or appends to it otherwise, then refreshes adapter, footer and empty
 * view. Two counters track paging: page when either date label is empty, timechoosepage when both
 * hold text. The adapter and footer built in init are touched by every response, so init must
 * precede any query.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.animation.SlideExit.SlideTopExit;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.CashDepositRecordAdapter;
import com.garriro.tradingmarket.mvc.account.ui.RecordWindow;
import com.garriro.tradingmarket.mvc.account.ui.TimeSelectDialog;
import com.garriro.tradingmarket.mvc.account.utils.ListViewUtil;
import com.garriro.tradingmarket.mvc.model.MyCsCashDetailBean;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.customanim.CustomBounceTopEnter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 资金明细列表
 */
public class CashdepositRecordActivity extends BaseActivity {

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

    private MenuItem menuItem;
    /**
     * popupTitles holds the labels shown in the filter popup, and popupCurTitles holds, at the
     * same index, the value sent to the server as the type filter, so both arrays need the same
     * length and order.
     */
    private String[] popupTitles;
    private String[] popupCurTitles;
    private TimeSelectDialog mTimeDialog;

    /**
     * Index into both title arrays; it is set from the popup's clicked position and read by every
     * query.
     */
    private int popupCur = 0; //默认选中
    /**
     * Page counter for browsing without a complete date pair; loadData resets it to 1 and loadMore
     * increments it.
     */
    private int page = 1;
    /**
     * Page counter for date-filtered browsing; it starts at 0, but search, refresh and loadData
     * set it to 1 before a first page is requested.
     */
    private int timechoosepage = 0;
    private int size = 15;
    /**
     * startTime and endTime hold seconds from the date dialogs (milliseconds divided by 1000); 0
     * means not picked, and queryRecordList turns it into an empty parameter.
     */
    private int startTime = 0;
    private int endTime = 0;
    private CashDepositRecordAdapter mAdapter;
    private View mFooterParent;
    private View mFooter;

    @Override
    protected void init() {
        setTitle(R.string.mycs_margin_account_detail);
        //弹出窗
        popupTitles = new String[]{
                getString(R.string.mycs_cash_deposit_detail_recharge),
                getString(R.string.mycs_cash_deposit_detail_deduction)};
        popupCurTitles = new String[]{"系统充值", "系统扣除"};
        mToolbar.inflateMenu(R.menu.tools_menu);
        // The id R.id.setting is the one the menu click listener tests before opening the type
        // popup.
        menuItem = mToolbar.getMenu().findItem(R.id.setting);
        menuItem.setIcon(R.drawable.account_filter_normal); //筛选图标
        setFooter();
        // The adapter wraps the live MyCsCashDetails list, so queries change that list in place
        // and only need notifyDataSetChanged.
        mAdapter = new CashDepositRecordAdapter(this, MyCsCashDetails);
        lv.setAdapter(mAdapter);
        initListener();
    }

    private void setFooter() {
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        mFooter = mFooterParent.findViewById(R.id.mFooter);
        // Added as non-selectable, with a click that loads the next page; hideAndshowFooter then
        // hides it because the list is still empty here.
        lv.addFooterView(mFooterParent, null, false);
        mFooterParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        hideAndshowFooter();
    }

    /**
     * The footer shows only when at least one record is loaded, so the load-more row never appears
     * on an empty list.
     */
    private void hideAndshowFooter() {
        if (MyCsCashDetails == null || MyCsCashDetails.size() == 0) {
            mFooterParent.setVisibility(View.GONE);
        } else {
            mFooterParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        String beginStartTimeStr = tvBeginTime.getText().toString();
        String beginEndTimeStr = tvEndTime.getText().toString();
        // Example: if only the begin date has been picked, the end label is empty, so this branch
        // advances page and still passes the picked startTime with endTime 0.
        if (TextUtils.isEmpty(beginStartTimeStr) || TextUtils.isEmpty(beginEndTimeStr)) {
            page++;
            queryRecordList(page, size, "" + startTime, "" + endTime);
        } else {
            timechoosepage++;
            queryRecordListByTime();
        }
    }

    private void initListener() {
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (menuItem.getItemId() == R.id.setting) {
                    // Opens the type popup with the label of the currently selected type as its
                    // title.
                    showChooseRecordDialog(popupTitles[popupCur]);
                }
                return true;
            }
        });

        //设置滑动监听,滑动到顶部时才能下拉刷新
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh stays enabled when the list has no child views, or when its first row is
                // at position 0 with its top exactly at 0; any other scroll position disables the
                // swipe gesture.
                boolean enable = true;
                if (lv != null && lv.getChildCount() > 0) {
                    // 检查第一个item是否可见
                    boolean firstItemVisiable = (lv.getFirstVisiblePosition() == 0);
                    // 检查第一个item是否活动到top
                    boolean topOfFirstItemVisiable = (lv.getChildAt(0).getTop() == 0);
                    enable = firstItemVisiable && topOfFirstItemVisiable; // ListView滑动到最顶部时,设为true可以刷新
                }
                // 判断是否为执行刷新动画
                if (srlRefresh.isRefreshing()) {
                    srlRefresh.setRefreshing(false);
                }
                srlRefresh.setEnabled(enable);
            }
        });
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /**
                 * 延迟进行页面刷新，显示下拉刷新动画效果
                 */
                srlRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the delay, reloads page 1 in whichever mode the labels select: the
                        // unfiltered path through loadData, or date mode with timechoosepage reset
                        // to 1.
                        String beginStartTimeStr = tvBeginTime.getText().toString();
                        String beginEndTimeStr = tvEndTime.getText().toString();
                        if (TextUtils.isEmpty(beginStartTimeStr) || TextUtils.isEmpty(beginEndTimeStr)) {
                            loadData();
                        } else {
                            timechoosepage = 1;
                            queryRecordListByTime();
                        }
                    }
                }, 500);
            }
        });

        //开始时间
        tvBeginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both current labels are passed so the dialog can show the existing range; the
                // "start" or "end" string decides in onOkClick which label and timestamp are set.
                showTimeDialog(tvBeginTime.getText().toString().trim(), tvEndTime.getText().toString().trim(), "start");
            }
        });

        //结束时间
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog(tvBeginTime.getText().toString().trim(), tvEndTime.getText().toString().trim(), "end");
            }
        });


        //查询
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search needs both dates set and begin not after end; it then restarts date-mode
                // paging at page 1.
                if (checkTime()) {
                    timechoosepage=1;
                    queryRecordListByTime();
                }
            }
        });
    }


    @Override
    protected void loadData() {
        // Resets both counters and fetches page 1 with whatever startTime and endTime hold; it is
        // called on a type change and on refresh when a date label is empty.
        page = 1;
        timechoosepage = 1;
        queryRecordList(page, size, "" + startTime, "" + endTime);
    }


    private ArrayList<MyCsCashDetailBean> MyCsCashDetails = new ArrayList<>();

    /**
     * 获取资金明细列表
     *
     * @param page
     * @param pageSize
     */
    private void queryRecordList(final int page, int pageSize, String startTime_, String endTime_) {
        // A never-picked value "0" becomes an empty string, so no bound is sent; for example
        // startTime 0 and endTime 1600000000 give start "" and end "1600000000".
        String start = startTime_.equals("0") ? "" : startTime_;
        String end = endTime_.equals("0") ? "" : endTime_;

        // The progress indicator is shown only when the pull-to-refresh spinner is not already
        // visible.
        if (srlRefresh != null && !srlRefresh.isRefreshing()) {
            showProgress();
        }
        // The request is subscribed on the IO scheduler and observed on the main thread, so both
        // callbacks can touch views directly.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getCashDetailList(1, start, end, popupCurTitles[popupCur], page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<MyCsCashDetailBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                        // When a later page fails, the counter that was advanced is stepped back
                        // so the next load asks for the same page again; for example a failed
                        // request for page 3 puts page back to 2. The equality checks leave a
                        // counter alone once it no longer matches the requested page.
                        if (page > 1) {
                            if (TextUtils.isEmpty(tvBeginTime.getText()) || TextUtils.isEmpty(tvEndTime.getText())) {
                                if (CashdepositRecordActivity.this.page == page) {
                                    CashdepositRecordActivity.this.page--;
                                }
                            } else if (timechoosepage == page) {
                                timechoosepage--;
                            }
                        }
                        ToastUtils.showShortToast(e.getMessage());
                        ListViewUtil.setNoDataView(CashdepositRecordActivity.this, lv);
                    }

                    @Override
                    public void onNext(BaseMoudle<List<MyCsCashDetailBean>> myCsCashDetailBeanBaseMoudle) {
                        hideProgress();
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                        // When checkMoudle returns null the list is left as is, but the adapter,
                        // footer and empty view are still refreshed.
                        List<MyCsCashDetailBean> lists = checkMoudle(myCsCashDetailBeanBaseMoudle);
                        if (lists != null) {
                            // Page 1 replaces the whole list, so a new type, date range or refresh
                            // drops earlier rows; later pages append.
                            if (page == 1) {
                                MyCsCashDetails.clear();
                                MyCsCashDetails.addAll(lists);
                            } else {
                                MyCsCashDetails.addAll(lists);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        hideAndshowFooter();
                        ListViewUtil.setNoDataView(CashdepositRecordActivity.this, lv);
                    }
                });
    }

    private void queryRecordListByTime() {
        // Same request as the unfiltered path, except that timechoosepage is passed as the page
        // number.
        queryRecordList(timechoosepage, size, "" + startTime, "" + endTime);
    }

    /**
     * 校验开始时间结束时间
     *
     * @return
     */
    private boolean checkTime() {
        String beginTimeStr = tvBeginTime.getText().toString();
        String endTimeStr = tvEndTime.getText().toString();
        // The empty checks run first, each with its own toast; the order check compares
        // DateUtils.getLongDate of the label texts, so equal dates pass.
        if (TextUtils.isEmpty(beginTimeStr)) {
            ToastUtils.showShortToast(R.string.account_input_start_time);
            return false;

        }

        if (TextUtils.isEmpty(endTimeStr)) {
            ToastUtils.showShortToast(R.string.account_input_end_time);
            return false;
        }

        //比较时间先后
        if (DateUtils.getLongDate(beginTimeStr) > DateUtils.getLongDate(endTimeStr)) {
            ToastUtils.showLongToast(R.string.common_time_is_error);
            return false;
        }
        return true;
    }

    private void showChooseRecordDialog(String title) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen width is passed as the popup's horizontal offset, with 40 as the vertical
        // offset.
        int width = wm.getDefaultDisplay().getWidth();

        final RecordWindow timeTypeWindow = new RecordWindow(CashdepositRecordActivity.this, popupTitles, title);

        timeTypeWindow.setOnItemClickListener(new RecordWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a type closes the popup, stores the index and reloads from page 1
                // through loadData.
                timeTypeWindow.superDismiss();
                popupCur = position;
                loadData();
            }
        });
        timeTypeWindow
                .offset(width, 40)
                .gravity(Gravity.BOTTOM)
                .showAnim(new CustomBounceTopEnter())
                .dismissAnim(new SlideTopExit())
                .dimEnabled(false)
                .show();
    }

    //显示日历Dialog
    private void showTimeDialog(String beginTimeStr, String endTimeStr, String type) {
        mTimeDialog = new TimeSelectDialog(this, beginTimeStr, endTimeStr, type);
        mTimeDialog.setOnClickListener(new TimeSelectDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                mTimeDialog.superDismiss();
            }

            @Override
            public void onOkClick(long time) {
                mTimeDialog.superDismiss();
                // The dialog returns milliseconds, which are stored as whole seconds
                // (1600000000123 becomes 1600000000). The label gets the yyyy-MM-dd text, which
                // the mode checks elsewhere read.
                if (type.equals("start")) {
                    startTime = (int) (time / 1000);
                    tvBeginTime.setText(DateUtils.formatByStyle(time, "yyyy-MM-dd"));
                } else {
                    endTime = (int) (time / 1000);
                    tvEndTime.setText(DateUtils.formatByStyle(time, "yyyy-MM-dd"));
                }
            }
        });
        mTimeDialog.show();
    }

    private void setTest() {
        // Fills the list with 20 identical sample entries and refreshes the adapter and footer
        // without calling the server.
        ArrayList<MyCsCashDetailBean> test = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            MyCsCashDetailBean cashDetailBean = new MyCsCashDetailBean();
            cashDetailBean.setType(1);
            cashDetailBean.setDesc("系统充值");
            cashDetailBean.setAmount("200");
            cashDetailBean.setCreateTime("1234567");
            test.add(cashDetailBean);
        }

        MyCsCashDetails.clear();
        MyCsCashDetails.addAll(test);
        mAdapter.notifyDataSetChanged();
        hideAndshowFooter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_deposit_record;
    }
}
