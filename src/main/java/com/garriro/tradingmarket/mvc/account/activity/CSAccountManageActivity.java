/*
 * Shows a two-tab screen with a recharge page and a withdrawal page in a ViewPager, and a header
 * icon that opens MyCsAccountActivity. While the screen is open it also drives a repeating refresh
 * event on the RxBus. init builds the tab titles and an empty fragment list. loadData fills that
 * list, creates the adapter and starts the timer, so it relies on init having run and on the bound
 * views. onDestroy stops the timer.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.account.adapter.BaseTabFragmentAdapter;
import com.garriro.tradingmarket.mvc.account.fragment.CsRechargeFragment;
import com.garriro.tradingmarket.mvc.account.fragment.CsWithdrawFragment;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CSAccountManageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tab_titles)
    TabLayout mTabTitle;
    @BindView(R.id.vp_contents)
    ViewPager mVpContent;
    BaseTabFragmentAdapter mBaseTabFragmentAdapter;
    private List<String> titles;
    private List<Fragment> mFragmentList;
    private CsRechargeFragment mCsRechargeFragment;
    private CsWithdrawFragment mCsWithdrawFragment;
    /**
     * Static, so every instance of this activity shares it; each loadData overwrites it and
     * onDestroy sets it to null.
     */
    private static Runnable mRunnable;
    private ScheduledThreadPoolExecutor mThreadPoolExecutor;

    @Override
    protected void init() {
        setRightIvIcon(R.drawable.cloud_business_account_normal);
        mTitle.setText(getString(R.string.csorder_manage));
        // Title order must match the fragment order added in loadData, so index 0 is recharge and
        // index 1 is withdrawal.
        titles = new ArrayList<>();
        titles.add(getString(R.string.account_recharge_text));
        titles.add(getString(R.string.account_withdraw_text));
        mFragmentList = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        mCsRechargeFragment = new CsRechargeFragment();
        // Each page gets its own type value: 1 for the recharge fragment, 2 for the withdrawal
        // fragment.
        mCsRechargeFragment.setdateType(1);
        mCsWithdrawFragment = new CsWithdrawFragment();
        mCsWithdrawFragment.setdateType(2);
        mFragmentList.add(mCsRechargeFragment);
        mFragmentList.add(mCsWithdrawFragment);
        mVpContent.setOnPageChangeListener(this);
        // With only two pages, this limit keeps both fragments created while the user switches
        // tabs.
        mVpContent.setOffscreenPageLimit(2);
        mBaseTabFragmentAdapter = new BaseTabFragmentAdapter(getSupportFragmentManager(), mFragmentList, titles);
        mVpContent.setAdapter(mBaseTabFragmentAdapter);
        // Links the tabs to the pager so that tapping a tab or swiping keeps the two in step.
        mTabTitle.setupWithViewPager(mVpContent);
        // bindToLifecycle ends this click subscription together with the activity.
        ClickUtil.sigleClick(mIvRight)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(CSAccountManageActivity.this, MyCsAccountActivity.class);
                        startActivity(intent);
                    }
                });
        // Posts a refresh event every second while the screen is open
        mRunnable = new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(new CommonRxEvent(7));
            }
        };
        // Core pool of five threads, though only one repeating task is scheduled on it.
        mThreadPoolExecutor = new ScheduledThreadPoolExecutor(5);
        // Zero initial delay, so the first event is posted at once and then once per second. The
        // task repeats until the executor is shut down; an exception thrown from run would stop
        // later runs.
        mThreadPoolExecutor.scheduleAtFixedRate(mRunnable, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mThreadPoolExecutor.remove(mRunnable);
        mRunnable = null;
        // shutdownNow cancels the repeating task, so no further events are posted after the screen
        // is destroyed.
        mThreadPoolExecutor.shutdownNow();
        mThreadPoolExecutor = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_csaccountmanage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page changes trigger no action on this screen.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
