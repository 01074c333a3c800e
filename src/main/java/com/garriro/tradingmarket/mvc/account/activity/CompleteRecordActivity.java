/*
 * Shows a single-day and a history deal page in a ViewPager, with a TabLayout linked to it. The
 * pages reuse CommissionPagerAdapter. init fills the title list first and then the fragment list,
 * in the same day-then-history order, and passes both to the adapter. It then links the tabs to
 * the pager. vpComplete and mTablayout must be bound before init runs. loadData is empty.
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
import com.garriro.tradingmarket.mvc.account.fragment.HistoryCompleteFragment;
import com.garriro.tradingmarket.mvc.account.fragment.SingleDayCompleteFragment;

import java.util.ArrayList;

public class CompleteRecordActivity extends BaseActivity {
    @BindView(R.id.vp_complete)
    ViewPager vpComplete;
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
        return R.layout.layout_account_complete_record;
    }

    @Override
    protected void init() {
        setTitle(R.string.account_deal_record);
        // The titles go in before the fragments, but in the same day-then-history order. Index 0
        // of each list is the day page.
        titles.add(getString(R.string.layout_account_day_deal));
        titles.add(getString(R.string.layout_account_history_deal));
        fragments = new ArrayList<>();
        fragments.add(new SingleDayCompleteFragment());
        fragments.add(new HistoryCompleteFragment());
        // The adapter uses the support FragmentManager, so the pager's fragments belong to this
        // activity.
        CommissionPagerAdapter adapter = new CommissionPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        vpComplete.setAdapter(adapter);
        // Linking the tabs to the pager keeps tab selection and page swipes in step.
        mTablayout.setupWithViewPager(vpComplete);
    }

    @Override
    protected void loadData() {
    }
}
