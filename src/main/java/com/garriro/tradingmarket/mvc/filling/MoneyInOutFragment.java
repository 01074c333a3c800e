/*
 * A two-tab screen with recharge and withdraw pages. init reads the "jumptype" argument, then
 * builds titles and page fragments in matching order. It connects them to the pager through
 * CommissionPagerAdapter and links the TabLayout. It opens the withdraw tab when jumptype is 1. It
 * also subscribes to CommonRxEvent for the fragment's lifecycle. The bound views must be set
 * before init runs.
 */
package com.garriro.tradingmarket.mvc.filling;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.mvc.account.adapter.CommissionPagerAdapter;
import com.garriro.tradingmarket.mvc.account.fragment.MoneyInFragment;
import com.garriro.tradingmarket.mvc.account.fragment.MoneyOutFragment;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.utils.RxBus;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MoneyInOutFragment extends LazyFragment {

    @BindView(R.id.vp_money_in_out)
    ViewPager vpMoneyInOut;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    /**
     * titles and fragments are parallel lists (index 0 is recharge, 1 is withdraw), and the
     * adapter pairs them by index.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<BaseFragment> fragments;
    private int[] widthArgs;
    private TextView[] btnArgs;
    float cursorX = 0f;
    private MenuItem menuItem;
    private int mJumptype;// 0:充值  1：提现

    @Override
    protected void init() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing bundle or missing key leaves mJumptype at 0, so the recharge tab shows.
            mJumptype = args.getInt("jumptype", 0);
        }

        titles.add(getString(R.string.layout_money_rmb_recharge));
        titles.add(getString(R.string.layout_money_rmb_withdraw));

        fragments = new ArrayList<>();
        fragments.add(new MoneyInFragment());
        fragments.add(new MoneyOutFragment());

        // The child fragment manager is used because the pages are nested inside this fragment.
        CommissionPagerAdapter adapter = new CommissionPagerAdapter(getChildFragmentManager(), fragments, titles);
        vpMoneyInOut.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and takes the labels from the
        // adapter's page titles.
        mTablayout.setupWithViewPager(vpMoneyInOut);
        // Only 1 switches pages; any other value stays on page 0.
        if (mJumptype == 1) {
            vpMoneyInOut.setCurrentItem(1);
        }
        initListener();
    }

    private void initListener() {
        // compose binds the subscription to the fragment's lifecycle, and events are delivered on
        // the main thread.
        RxBus.getInstance().toObservable(CommonRxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CommonRxEvent>bindToLifecycle())
                .subscribe(new Action1<CommonRxEvent>() {
                    @Override
                    public void call(CommonRxEvent commonRxEvent) {
                        commonRxEvent.getType();
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_account_money_in_out;
    }

    @Override
    protected void loadData() {
    }
}
