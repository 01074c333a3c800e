package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.MoneyInOutRecordNewAdapter;
import com.garriro.tradingmarket.mvc.account.utils.ListViewUtil;
import com.garriro.tradingmarket.mvc.model.UserBillBean;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充提记录: the user's fiat deposit and withdrawal bills (merchant/user-bill, both types) in one
 * list by MoneyInOutRecordNewAdapter. A deposit row opens
 * MoneyInDetailActivity with its id. Pull down reloads, the footer loads the next 15.
 */
public class MoneyInOutRecordNewActivity extends BaseActivity {

    private static final int SIZE = 15;

    private ListView mLv;
    private SwipeRefreshLayout mSrl;
    private View mFooter;
    private final ArrayList<UserBillBean> mBills = new ArrayList<>();
    private MoneyInOutRecordNewAdapter mAdapter;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_in_out_record_new;
    }

    @Override
    protected void init() {
        setTitle(R.string.scr_record_new_title);
        mLv = (ListView) findViewById(R.id.lv_record_new);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.srl_record_new);
        View footerParent = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        mFooter = footerParent.findViewById(R.id.mFooter);
        mLv.addFooterView(footerParent, null, false);
        footerParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query(page + 1);
            }
        });
        mAdapter = new MoneyInOutRecordNewAdapter(this, mBills);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition skips the no-data header that ListViewUtil may add.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof UserBillBean && ((UserBillBean) item).getType() == 1) {
                    Intent intent = new Intent(MoneyInOutRecordNewActivity.this, MoneyInDetailActivity.class);
                    intent.putExtra("id", String.valueOf(((UserBillBean) item).getId()));
                    startActivity(intent);
                }
            }
        });
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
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
                .getCashRecordlList(null, null, null, toPage, SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseMoudle<List<UserBillBean>>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<UserBillBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<UserBillBean>> moudle) {
                        stopLoading();
                        List<UserBillBean> list = checkMoudle(moudle);
                        if (list == null) return;
                        if (toPage == 1) mBills.clear();
                        mBills.addAll(list);
                        page = toPage;
                        mAdapter.notifyDataSetChanged();
                        mFooter.setVisibility(list.size() >= SIZE ? View.VISIBLE : View.GONE);
                        ListViewUtil.setNoDataView(MoneyInOutRecordNewActivity.this, mLv);
                    }
                });
    }

    private void stopLoading() {
        hideProgress();
        mSrl.setRefreshing(false);
    }
}
