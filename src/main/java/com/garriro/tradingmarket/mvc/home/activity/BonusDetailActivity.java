/*
 * Loads the current user's bonus records into a pull-to-refresh list. loadData first makes sure a
 * user id is known, either reusing App.sUser or fetching the user info and caching it there, and
 * then queryBonus fetches the records. Both requests run on the io scheduler, deliver on the main
 * thread and are bound to the activity lifecycle. mBills is the single list shared with the
 * adapter and is refilled in place, while stopLoading ends both the progress indicator and the
 * refresh spinner.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.utils.ListViewUtil;
import com.garriro.tradingmarket.mvc.home.adapter.BonusDetailAdapter;
import com.garriro.tradingmarket.mvc.model.BonusBillBean;
import com.garriro.tradingmarket.mvc.model.UserInfoData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 奖励明细: the user's bonus bill (bonus/queryBonusByUserInfo) listed by BonusDetailAdapter.
 * Pull down to reload.
 */
public class BonusDetailActivity extends BaseActivity {

    private ListView mLv;
    private SwipeRefreshLayout mSrl;
    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged. Assigning a new list would leave the adapter showing the old rows.
     */
    private final ArrayList<BonusBillBean> mBills = new ArrayList<>();
    private BonusDetailAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bonus_detail;
    }

    @Override
    protected void init() {
        setTitle(R.string.scr_bonus_title);
        mLv = (ListView) findViewById(R.id.lv_bonus);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.srl_bonus);
        mAdapter = new BonusDetailAdapter(this, mBills);
        mLv.setAdapter(mAdapter);
        // Pull-down reruns the whole loadData, so a missing cached user is fetched again first.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    /**
     * The query needs the user id. MainActivity keeps the user in App.sUser; without it the user
     * info is fetched first.
     */
    @Override
    protected void loadData() {
        if (App.sUser != null) {
            queryBonus(App.sUser.getId());
            return;
        }
        // Progress is shown for the user-info step; queryBonus then decides on its own indicator.
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryUserInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseMoudle<UserInfoData>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<UserInfoData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<UserInfoData> moudle) {
                        // When checkMoudle yields null, loading stops without querying bonuses and
                        // without touching the list.
                        UserInfoData user = checkMoudle(moudle);
                        if (user == null) {
                            stopLoading();
                            return;
                        }
                        // The user is cached so later loads and refreshes skip this request.
                        App.sUser = user;
                        queryBonus(user.getId());
                    }
                });
    }

    private void queryBonus(long userId) {
        // During a pull-to-refresh the swipe spinner is already showing, so the progress indicator
        // is not added.
        if (!mSrl.isRefreshing()) {
            showProgress();
        }
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getBonusRecordList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseMoudle<List<BonusBillBean>>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<BonusBillBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error the previous rows stay in place, and the empty hint appears
                        // only if the list already had no rows.
                        stopLoading();
                        ToastUtils.showShortToast(e.getMessage());
                        ListViewUtil.setNoDataView(BonusDetailActivity.this, mLv);
                    }

                    @Override
                    public void onNext(BaseMoudle<List<BonusBillBean>> moudle) {
                        // Indicators are cleared before the payload is checked, so a rejected
                        // response also ends loading.
                        stopLoading();
                        List<BonusBillBean> list = checkMoudle(moudle);
                        // A null payload keeps the previous rows rather than clearing them.
                        if (list != null) {
                            mBills.clear();
                            mBills.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                        // This runs after notifyDataSetChanged because setNoDataView counts the
                        // list's current rows to decide whether to show the hint.
                        ListViewUtil.setNoDataView(BonusDetailActivity.this, mLv);
                    }
                });
    }

    /**
     * Both are reset, since either indicator may be showing depending on how the load started.
     */
    private void stopLoading() {
        hideProgress();
        mSrl.setRefreshing(false);
    }
}
