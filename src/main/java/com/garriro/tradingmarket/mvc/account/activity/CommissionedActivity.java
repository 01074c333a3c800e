/*
 * Shows two commission pages in a ViewPager with a TabLayout linked to it: a single-day page
 * first, then a history page. init fills a fragment list and a title list in the same order and
 * hands both to a CommissionPagerAdapter. It then links the tabs to the pager. vpCommissioned and
 * mTablayout must already be bound when init runs. loadData does nothing.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.mvc.account.adapter.CommissionPagerAdapter;
import com.garriro.tradingmarket.mvc.account.fragment.HistoryCommissionFragment;
import com.garriro.tradingmarket.mvc.account.fragment.SingleDayCommissionFragment;

import java.util.ArrayList;

public class CommissionedActivity extends BaseActivity {
    @BindView(R.id.vp_commissioned)
    ViewPager vpCommissioned;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;

    private ArrayList<BaseFragment> fragments;
    private TextView[] btnArgs;
    private int[] widthArgs;
    private int pageCur = 0;
    private ArrayList<String> titles = new ArrayList<>();
    float cursorX = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_commissioned;
    }

    @Override
    protected void init() {
        setTitle(R.string.account_commission_manager);
        // Fragments and titles are added in matching order: index 0 is the day page and index 1 is
        // the history page. Keep both lists aligned when you add or reorder pages.
        fragments = new ArrayList<>();
        fragments.add(new SingleDayCommissionFragment());
        fragments.add(new HistoryCommissionFragment());
        titles.add(getString(R.string.layout_account_day_agent));
        titles.add(getString(R.string.layout_account_history_agent));
        // The activity's support FragmentManager is used, so the pager's fragments are tied to
        // this activity.
        CommissionPagerAdapter adapter = new CommissionPagerAdapter(getSupportFragmentManager(), fragments,titles);
        vpCommissioned.setAdapter(adapter);
        // Linking the TabLayout to the pager keeps tab selection and page swipes in step.
        mTablayout.setupWithViewPager(vpCommissioned);

    }

    @Override
    protected void loadData() {
    }

}
