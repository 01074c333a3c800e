/*
 * Pages through the merchant's credit-deposit entries with ListPager and lets the user bound them
 * by date. Each date is kept twice: as the shown text and as startTime/endTime in seconds. request
 * reads those fields every time a page is fetched, so a newly picked date also affects the next
 * footer load or pull-down, even before a new search. The search button checks that both dates are
 * set and in order, then reloads from page 1.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.ListPager;
import com.garriro.tradingmarket.mvc.account.adapter.CashDepositRecordAdapter;
import com.garriro.tradingmarket.mvc.account.ui.TimeSelectDialog;
import com.garriro.tradingmarket.mvc.model.MyCsCashDetailBean;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 信用保证金明细: the merchant's credit-deposit ledger, the sibling of CashdepositRecordActivity
 * (same layout and adapter, merchant/merchant-bill with accountType 2, every entry type). Dates
 * narrow the list, pull down reloads, the footer loads the next 15.
 */
public class CreditDeposiRecordActivity extends BaseActivity {

    /**
     * Sent as the accountType of the bill query to select the credit-deposit account.
     */
    private static final int ACCOUNT_TYPE_CREDIT = 2;
    /**
     * Page size: a reply with at least this many rows keeps the load-more footer visible.
     */
    private static final int SIZE = 15;

    private TextView mTvBegin;
    private TextView mTvEnd;
    /**
     * The pager and the adapter share this one list. ListPager clears and fills it and the adapter
     * reads it, so it must never be replaced by another instance.
     */
    private final ArrayList<MyCsCashDetailBean> mRecords = new ArrayList<>();
    private ListPager<MyCsCashDetailBean> mPager;
    /** Range in epoch seconds; 0 is no bound. */
    private int startTime = 0;
    private int endTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_deposit_record;
    }

    @Override
    protected void init() {
        setTitle(R.string.scr_credit_title);
        mTvBegin = (TextView) findViewById(R.id.tv_begin_time);
        mTvEnd = (TextView) findViewById(R.id.tv_end_time);
        // Built in init, after the views exist. The pager wires up the footer, the adapter and
        // pull-to-refresh itself, so nothing else here sets them.
        mPager = new ListPager<MyCsCashDetailBean>(this, (ListView) findViewById(R.id.lv),
                (SwipeRefreshLayout) findViewById(R.id.srl_refresh), mRecords,
                new CashDepositRecordAdapter(this, mRecords), SIZE) {
            @Override
            protected Observable<BaseMoudle<List<MyCsCashDetailBean>>> request(int page, int size) {
                // A zero bound is sent as an empty string and a set one as its decimal seconds
                // (86400 becomes "86400"). The category argument is null and only page and size
                // come from the pager.
                return RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                        .getCashDetailList(ACCOUNT_TYPE_CREDIT, startTime == 0 ? "" : "" + startTime,
                                endTime == 0 ? "" : "" + endTime, null, page, size);
            }
        };
        mTvBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate("start");
            }
        });
        mTvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate("end");
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates are required before a search. A pull-down skips these checks and
                // reloads with whatever bounds are currently set.
                if (TextUtils.isEmpty(mTvBegin.getText())) {
                    ToastUtils.showShortToast(R.string.account_input_start_time);
                } else if (TextUtils.isEmpty(mTvEnd.getText())) {
                    ToastUtils.showShortToast(R.string.account_input_end_time);
                } else if (startTime > endTime) {
                    ToastUtils.showLongToast(R.string.common_time_is_error);
                } else {
                    // A valid search restarts from page 1, so the rows for the new range replace
                    // the old ones.
                    loadData();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        mPager.query(1);
    }

    private void pickDate(final String type) {
        // Both current texts are trimmed and handed to the dialog along with type, which is
        // "start" or "end".
        final TimeSelectDialog dialog = new TimeSelectDialog(this, mTvBegin.getText().toString().trim(),
                mTvEnd.getText().toString().trim(), type);
        dialog.setOnClickListener(new TimeSelectDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                dialog.superDismiss();
            }

            @Override
            public void onOkClick(long time) {
                dialog.superDismiss();
                // Any type other than "start" updates the end date.
                if ("start".equals(type)) {
                    // The dialog gives milliseconds; dividing by 1000 gives seconds, so
                    // 1500000000000 becomes 1500000000, which still fits in an int.
                    startTime = (int) (time / 1000);
                    mTvBegin.setText(DateUtils.formatByStyle(time, "yyyy-MM-dd"));
                } else {
                    endTime = (int) (time / 1000);
                    mTvEnd.setText(DateUtils.formatByStyle(time, "yyyy-MM-dd"));
                }
            }
        });
        dialog.show();
    }
}
