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
import com.garriro.tradingmarket.base.ListPager;
import com.garriro.tradingmarket.mvc.model.BonusReworsBean;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 我的推荐奖励, from the share screen's "my recommendations" row: the rewards credited to the user
 * (finance/coin/getBonus, every bonus type, no date bound), 20 a page. Each row shows the reason,
 * the amount with its coin and the time. Pull down reloads, the footer loads the next page.
 */
public class RecommandListActivity extends BaseActivity {

    private static final int SIZE = 20;

    private final ArrayList<BonusReworsBean> mRewards = new ArrayList<>();
    private ListPager<BonusReworsBean> mPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommand_list;
    }

    @Override
    protected void init() {
        setTitle(R.string.scr_recommand_title);
        mPager = new ListPager<BonusReworsBean>(this, (ListView) findViewById(R.id.lv_recommand),
                (SwipeRefreshLayout) findViewById(R.id.srl_recommand), mRewards, new RewardAdapter(), SIZE) {
            @Override
            protected Observable<BaseMoudle<List<BonusReworsBean>>> request(int page, int size) {
                // Null dates are left out of the query; bonus type "0" is every type.
                return RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                        .getBonusReWordList(null, null, "0", String.valueOf(page), String.valueOf(size));
            }
        };
    }

    @Override
    protected void loadData() {
        mPager.query(1);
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
