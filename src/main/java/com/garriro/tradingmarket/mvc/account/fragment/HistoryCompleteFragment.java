/*
 * Lists completed trades in a chosen date range, fetched page by page from
 * AccountService.queryHistoryCompleteRecord. init wires the list, footer, pull-to-refresh and date
 * pickers once. loadData resets to page 0, and queryData asks for whatever page holds, keeping a
 * copy so each response applies to the page it asked for. startTime and endTime hold the range in
 * unix seconds and change only through the date dialog. The static addFooter, refreshOnlyAtTop,
 * showPage and RecordAdapter are shared with SingleDayCompleteFragment.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.ui.TimeSelectDialog;
import com.garriro.tradingmarket.mvc.account.utils.VirtualCoinUtil;
import com.garriro.tradingmarket.mvc.model.CompleteRecordData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 历史成交: completed deals between two picked dates (all of them by default), 20 per page, with
 * pull-to-refresh and a tap-to-load footer.
 */
public class HistoryCompleteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    TextView tvBeginTime;
    TextView tvEndTime;
    ListView lv;
    View progress;
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Shared by reference with mAdapter; showPage changes this list and then notifies the adapter.
     */
    private ArrayList<CompleteRecordData> mData = new ArrayList<>();
    private RecordAdapter mAdapter;
    private View mFooter;
    /** Page of the current query; page 0 replaces the rows, later pages append. */
    private int page = 0;
    /**
     * Page size sent to the server, and the count that decides whether the footer shows.
     */
    private int size = 20;
    /**
     * Rebuilt on each tap, so the dialog opens on the current label text.
     */
    private TimeSelectDialog mTimeDialog;
    /** Unix seconds; by default everything up to when the fragment was made. */
    private int startTime = 0;
    /**
     * Computed once, when the fragment object is made. Later searches keep this end unless an end
     * date is picked.
     */
    private int endTime = (int) (System.currentTimeMillis() / 1000);

    @Override
    protected void init() {
        // Once mAdapter exists, init returns early, so the footer, adapter and listeners are not
        // added a second time.
        if (mAdapter != null) return;
        tvBeginTime = (TextView) mRootView.findViewById(R.id.tv_begin_time);
        tvEndTime = (TextView) mRootView.findViewById(R.id.tv_end_time);
        lv = (ListView) mRootView.findViewById(R.id.lv);
        progress = mRootView.findViewById(R.id.progress);
        mSwipeLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipeLayout);
        mFooter = addFooter(lv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances the page before querying. queryData copies it, and onError steps it
                // back if that request fails.
                page++;
                queryData();
            }
        });
        mAdapter = new RecordAdapter(getActivity(), mData);
        lv.setAdapter(mAdapter);
        mSwipeLayout.setOnRefreshListener(this);
        // Without this, the swipe layout could take a downward drag while the list is scrolled
        // down. Pull-to-refresh is enabled only at the top.
        lv.setOnScrollListener(refreshOnlyAtTop(lv, mSwipeLayout));
        tvBeginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog("start");
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog("end");
            }
        });
        ((Button) mRootView.findViewById(R.id.btn_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label texts are validated. The query itself uses startTime and endTime
                // as last set by the dialog.
                if (checkTime()) {
                    loadData();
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
        // Page 0 makes showPage replace the rows instead of appending.
        page = 0;
        queryData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void queryData() {
        // Copied because page can change before the response arrives, through another footer tap
        // or a refresh.
        final int queryPage = page;
        // During a pull the swipe spinner is already showing, so the separate progress view is
        // used only for other loads.
        if (!mSwipeLayout.isRefreshing()) {
            progress.setVisibility(View.VISIBLE);
        }
        // subscribeOn(io) runs the request off the main thread, and observeOn brings the callbacks
        // back to it, where the views are touched.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryHistoryCompleteRecord(queryPage + "", size + "", startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<CompleteRecordData>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back only a failed load-more, and only while no later call has
                        // moved page. For example, page 2 fails while page is still 2, so page
                        // becomes 1 and the next footer tap asks for page 2 again.
                        if (queryPage > 0 && page == queryPage) {
                            page = queryPage - 1;
                        }
                        progress.setVisibility(View.GONE);
                        mSwipeLayout.setRefreshing(false);
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<CompleteRecordData>> moudle) {
                        progress.setVisibility(View.GONE);
                        mSwipeLayout.setRefreshing(false);
                        // checkMoudle unwraps the response. When it yields null, showPage leaves
                        // the rows and footer as they were.
                        showPage(checkMoudle(moudle), queryPage, size, mData, mAdapter, mFooter);
                    }
                });
    }

    /**
     * 检查时间
     */
    private boolean checkTime() {
        String begin = tvBeginTime.getText().toString();
        String end = tvEndTime.getText().toString();
        // An empty label means that end of the range was never picked, so the search is refused
        // with a prompt.
        if (TextUtils.isEmpty(begin)) {
            ToastUtils.showShortToast(R.string.account_input_start_time);
            return false;
        }
        if (TextUtils.isEmpty(end)) {
            ToastUtils.showShortToast(R.string.account_input_end_time);
            return false;
        }
        // Both labels are "yyyy-MM-dd" text turned into longs by DateUtils.getLongDate. The same
        // day on both ends passes; a start later than the end is refused.
        if (DateUtils.getLongDate(begin) > DateUtils.getLongDate(end)) {
            ToastUtils.showLongToast(R.string.common_time_is_error);
            return false;
        }
        return true;
    }

    private void showTimeDialog(final String type) {
        // The dialog receives both current labels and which end ("start" or "end") is being set.
        mTimeDialog = new TimeSelectDialog(getActivity(), tvBeginTime.getText().toString().trim(),
                tvEndTime.getText().toString().trim(), type);
        mTimeDialog.setOnClickListener(new TimeSelectDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                mTimeDialog.superDismiss();
            }

            @Override
            public void onOkClick(long time) {
                mTimeDialog.superDismiss();
                // The dialog gives milliseconds, the query takes seconds.
                if (type.equals("start")) {
                    // Milliseconds are cut to whole seconds. For example, 86,400,000 ms becomes
                    // 86,400.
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

    /** Adds the "load more" footer (layout_footer) and returns the part that is shown or hidden. */
    static View addFooter(ListView lv, View.OnClickListener loadMore) {
        // Inflated without a parent so it can be added as a list footer. The outer view takes the
        // taps, and the inner mFooter view is what shows or hides.
        View parent = LayoutInflater.from(lv.getContext()).inflate(R.layout.layout_footer, null);
        View footer = parent.findViewById(R.id.mFooter);
        // Added as not selectable, so the footer is not treated as a selectable list item. The tap
        // comes from the listener set on the next line.
        lv.addFooterView(parent, null, false);
        parent.setOnClickListener(loadMore);
        // Starts hidden; showPage reveals it once a full page comes back.
        footer.setVisibility(View.GONE);
        return footer;
    }

    /** Pull-to-refresh only while the list is scrolled to its very top. */
    static AbsListView.OnScrollListener refreshOnlyAtTop(final ListView lv, final SwipeRefreshLayout swipe) {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Enabled when the list has no children, or when the first row is position 0 with
                // its top edge at the list's top. For example, a first row scrolled up 10px has
                // top -10, so the pull is disabled. The child-count check comes first, so
                // getChildAt(0) is only read when a child exists.
                boolean enable = lv.getChildCount() == 0
                        || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() == 0);
                swipe.setEnabled(enable);
            }
        };
    }

    /**
     * Page 0 replaces the rows, later pages append; the footer shows while a full page came back.
     */
    static void showPage(List<CompleteRecordData> list, int page, int size, ArrayList<CompleteRecordData> data,
                         BaseAdapter adapter, View footer) {
        // A null list leaves the rows, the adapter and the footer untouched.
        if (list == null) return;
        if (page == 0) {
            data.clear();
        }
        data.addAll(list);
        adapter.notifyDataSetChanged();
        // A full page (20 of 20) means more may follow, so the footer shows, and a short page
        // hides it. If the last page has exactly 20 rows, the footer still shows; the next tap
        // then brings back an empty page, which hides it.
        footer.setVisibility(list.size() >= size ? View.VISIBLE : View.GONE);
    }

    /**
     * Completed deal rows: buy/sell icon, coin, time, price, amount and total.
     */
    static class RecordAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<CompleteRecordData> mList;

        RecordAdapter(Context context, ArrayList<CompleteRecordData> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            // No null check: both fragments pass their own mData, which is created non-null.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, since every field is set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complete_record, parent, false);
            }
            // Type 1 shows the buy icon, and any other type the sell icon. The market name is
            // upper-cased (null as empty) before VirtualCoinUtil maps it to a coin name. Price,
            // num and mum are each formatted by StringUtils.formatNumber.
            CompleteRecordData record = mList.get(position);
            ((ImageView) convertView.findViewById(R.id.img_complete_type)).setBackgroundResource(
                    record.getType() == 1 ? R.drawable.account_buy : R.drawable.account_sell);
            String market = record.getMarket() == null ? "" : record.getMarket().toUpperCase();
            ((TextView) convertView.findViewById(R.id.tv_complete_coin)).setText(VirtualCoinUtil.getVirtualCoinName(market));
            // addtime is in seconds
            ((TextView) convertView.findViewById(R.id.tv_complete_date))
                    .setText(DateUtils.formatByStyle(record.getAddtime() * 1000L, "yyyy-MM-dd HH:mm"));
            ((TextView) convertView.findViewById(R.id.tv_complete_price)).setText(StringUtils.formatNumber(record.getPrice()));
            ((TextView) convertView.findViewById(R.id.tv_complete_num)).setText(StringUtils.formatNumber(record.getNum()));
            ((TextView) convertView.findViewById(R.id.tv_complete_total)).setText(StringUtils.formatNumber(record.getMum()));
            return convertView;
        }
    }
}
