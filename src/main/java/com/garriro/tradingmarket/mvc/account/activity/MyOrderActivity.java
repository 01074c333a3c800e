/*
 * Shows recharge and withdrawal orders as two tabs and, while the screen is alive, posts a type-6
 * CommonRxEvent on the RxBus once a second. init builds the tab titles; loadData creates the two
 * fragments, joins them to the tab strip through BaseTabFragmentAdapter, wires the right-hand icon
 * to the money in/out record screen and starts the one-second scheduler. onDestroy removes the
 * task and shuts the executor down so the posting stops when the activity goes away.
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
import com.garriro.tradingmarket.mvc.account.fragment.MyOrderRechargeFragment;
import com.garriro.tradingmarket.mvc.account.fragment.MyOrderWithdrawFragment;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MyOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.tab_titles)
    TabLayout mTabTitle;    
    @BindView(R.id.vp_contents)
    ViewPager mVpContent;
    /**
     * titles and mFragmentList are parallel lists: index 0 is recharge and index 1 is withdraw, so
     * both must be filled in the same order.
     */
    private List<String> titles;
    private List<Fragment> mFragmentList;
    private MyOrderRechargeFragment mMyOrderRechargeFragment;
    private MyOrderWithdrawFragment mMyOrderWithdrawFragment;
    BaseTabFragmentAdapter mBaseTabFragmentAdapter;
    /**
     * Created in loadData and shut down and cleared in onDestroy.
     */
    private ScheduledThreadPoolExecutor mThreadPoolExecutor;
    private static Runnable mRunnable;

    @Override
    protected void init() {
        //跳转货币记录
        setRightIvIcon(R.drawable.account_currency_transfer_record);
        // mTitle is the title view inherited from BaseActivity.
        mTitle.setText(getString(R.string.myorder));
        titles = new ArrayList<>();
        titles.add(getString(R.string.myorder_recharge));
        titles.add(getString(R.string.myorder_withdraw));
        mFragmentList = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        mMyOrderRechargeFragment = new MyOrderRechargeFragment();
        // The recharge fragment is given type 1 and the withdraw fragment type 2.
        mMyOrderRechargeFragment.setdateType(1);
        mMyOrderWithdrawFragment = new MyOrderWithdrawFragment();
        mMyOrderWithdrawFragment.setdateType(2);
        mFragmentList.add(mMyOrderRechargeFragment);
        mFragmentList.add(mMyOrderWithdrawFragment);
        mVpContent.setOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both fragments in memory when switching tabs.
        mVpContent.setOffscreenPageLimit(2);
        mBaseTabFragmentAdapter = new BaseTabFragmentAdapter(getSupportFragmentManager(),mFragmentList, titles);
        mVpContent.setAdapter(mBaseTabFragmentAdapter);
        // This links the tab strip to the pager so the tabs follow the adapter's pages; it runs
        // after setAdapter so the pages are already there.
        mTabTitle.setupWithViewPager(mVpContent);
        ClickUtil.sigleClick(mIvRight)
                .compose(MyOrderActivity.this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent=new Intent(MyOrderActivity.this,MoneyInOutRecordNewActivity.class);
                        startActivity(intent);
                    }
                });

        //每秒发送一次类型为6的事件
        mRunnable = new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(new CommonRxEvent(6));
            }
        };

        mThreadPoolExecutor=new ScheduledThreadPoolExecutor(5);

        // An initial delay of 0 posts the first event at once, then one more every second; posting
        // happens on a pool thread, so subscribers that update views must switch to the main
        // thread.
        mThreadPoolExecutor.scheduleAtFixedRate(mRunnable, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is removed from the queue before shutdownNow interrupts running work and
        // discards pending runs, so no further type-6 events are posted after this point.
        mThreadPoolExecutor.remove(mRunnable);
        mRunnable=null;
        mThreadPoolExecutor.shutdownNow();
        mThreadPoolExecutor=null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_csaccountmanage;
    }

    //=================滑动监听===========================
    @Override
    public void onPageSelected(int position) {
    }

    /**
     * All three page-change callbacks are empty; tab and page stay in step through
     * setupWithViewPager rather than this listener.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
