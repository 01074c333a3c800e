package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.utils.ListViewUtil;
import com.garriro.tradingmarket.mvc.model.BonusReworsBean;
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
 * 我的推荐奖励, from the share screen's "my recommendations" row: the rewards credited to the user
 * (finance/coin/getBonus, every bonus type, no date bound), 20 a page. Each row shows the reason,
 * the amount with its coin and the time. Pull down reloads, the footer loads the next page.
 */
public class RecommandListActivity extends BaseActivity {

    private static final int SIZE = 20;

    private ListView mLv;
    private SwipeRefreshLayout mSrl;
    private View mFooter;
    private final ArrayList<BonusReworsBean> mRewards = new ArrayList<>();
    private BaseAdapter mAdapter;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommand_list;
    }

    @Override
    protected void init() {
        setTitle(R.string.scr_recommand_title);
        mLv = (ListView) findViewById(R.id.lv_recommand);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.srl_recommand);
        View footerParent = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        mFooter = footerParent.findViewById(R.id.mFooter);
        mLv.addFooterView(footerParent, null, false);
        footerParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query(page + 1);
            }
        });
        mAdapter = new RewardAdapter();
        mLv.setAdapter(mAdapter);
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
        // Null dates are left out of the query; bonus type "0" is every type.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getBonusReWordList(null, null, "0", String.valueOf(toPage), String.valueOf(SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseMoudle<List<BonusReworsBean>>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<BonusReworsBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<BonusReworsBean>> moudle) {
                        stopLoading();
                        List<BonusReworsBean> list = checkMoudle(moudle);
                        if (list == null) return;
                        if (toPage == 1) mRewards.clear();
                        mRewards.addAll(list);
                        page = toPage;
                        mAdapter.notifyDataSetChanged();
                        mFooter.setVisibility(list.size() >= SIZE ? View.VISIBLE : View.GONE);
                        ListViewUtil.setNoDataView(RecommandListActivity.this, mLv);
                    }
                });
    }

    private void stopLoading() {
        hideProgress();
        mSrl.setRefreshing(false);
    }

    /** Rows in the bonus-bill row layout. */
    private class RewardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRewards.size();
        }

        @Override
        public Object getItem(int position) {
            return mRewards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(RecommandListActivity.this)
                        .inflate(R.layout.list_item_bonus_datail, parent, false);
            }
            BonusReworsBean bean = mRewards.get(position);
            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(bean.getDesc());
            String coin = bean.getCoinName() == null ? "" : " " + bean.getCoinName().toUpperCase();
            ((TextView) convertView.findViewById(R.id.tv_monery)).setText(StringUtils.formatNumber(bean.getAmount()) + coin);
            String time = bean.getCreateTime();
            // createTime is epoch ms as text.
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)
                    ? time : DateUtils.formatByStyle(Long.parseLong(time), "yyyy-MM-dd HH:mm"));
            return convertView;
        }
    }
}
