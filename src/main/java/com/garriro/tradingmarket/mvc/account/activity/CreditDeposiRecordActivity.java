package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.CashDepositRecordAdapter;
import com.garriro.tradingmarket.mvc.account.ui.TimeSelectDialog;
import com.garriro.tradingmarket.mvc.account.utils.ListViewUtil;
import com.garriro.tradingmarket.mvc.model.MyCsCashDetailBean;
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
 * 信用保证金明细: the merchant's credit-deposit ledger, the sibling of CashdepositRecordActivity
 * (same layout and adapter, merchant/merchant-bill with accountType 2, every entry type). Dates
 * narrow the list, pull down reloads, the footer loads the next 15.
 */
public class CreditDeposiRecordActivity extends BaseActivity {

    private static final int ACCOUNT_TYPE_CREDIT = 2;
    private static final int SIZE = 15;

    private TextView mTvBegin;
    private TextView mTvEnd;
    private ListView mLv;
    private SwipeRefreshLayout mSrl;
    private View mFooterParent;
    private View mFooter;
    private final ArrayList<MyCsCashDetailBean> mRecords = new ArrayList<>();
    private CashDepositRecordAdapter mAdapter;
    private int page = 1;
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
        mLv = (ListView) findViewById(R.id.lv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        mFooter = mFooterParent.findViewById(R.id.mFooter);
        mLv.addFooterView(mFooterParent, null, false);
        mFooterParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query(page + 1);
            }
        });
        mAdapter = new CashDepositRecordAdapter(this, mRecords);
        mLv.setAdapter(mAdapter);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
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
                if (TextUtils.isEmpty(mTvBegin.getText())) {
                    ToastUtils.showShortToast(R.string.account_input_start_time);
                } else if (TextUtils.isEmpty(mTvEnd.getText())) {
                    ToastUtils.showShortToast(R.string.account_input_end_time);
                } else if (startTime > endTime) {
                    ToastUtils.showLongToast(R.string.common_time_is_error);
                } else {
                    loadData();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        query(1);
    }

    private void query(final int toPage) {
        if (!mSrl.isRefreshing()) {
            showProgress();
        }
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getCashDetailList(ACCOUNT_TYPE_CREDIT, startTime == 0 ? "" : "" + startTime,
                        endTime == 0 ? "" : "" + endTime, null, toPage, SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseMoudle<List<MyCsCashDetailBean>>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<MyCsCashDetailBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<MyCsCashDetailBean>> moudle) {
                        stopLoading();
                        List<MyCsCashDetailBean> list = checkMoudle(moudle);
                        if (list == null) return;
                        if (toPage == 1) mRecords.clear();
                        mRecords.addAll(list);
                        page = toPage;
                        mAdapter.notifyDataSetChanged();
                        // The footer offers more only while a full page came back; hidden, it
                        // takes no height.
                        mFooter.setVisibility(list.size() >= SIZE ? View.VISIBLE : View.GONE);
                        ListViewUtil.setNoDataView(CreditDeposiRecordActivity.this, mLv);
                    }
                });
    }

    private void stopLoading() {
        hideProgress();
        mSrl.setRefreshing(false);
    }

    private void pickDate(final String type) {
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
                if ("start".equals(type)) {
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
