/*
 * Builds a tabbed pager of recharge order lists for the cloud shop side and shows the recharge
 * amount in progress. init finds the views and builds the five tab titles. loadData creates one
 * CsReChargeItemFragment per status code, passing the dateType set before it runs. It then
 * attaches the pages through BaseTabFragmentAdapter and links the TabLayout. lifeCycleMethod
 * listens on the RxBus CommonRxEvent stream and writes type-2 payloads into the amount label.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.mvc.account.adapter.BaseTabFragmentAdapter;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 充值 (cloud shop side): five status tabs of incoming recharge orders and the amount in progress.
 */
public class CsRechargeFragment extends LazyFragment {
    /** Passed to every status page; set with setdateType before loadData. */
    private int dateType;
    TextView mTvRecharging;
    TabLayout mTabTitle;
    ViewPager mVpContent;
    /**
     * Tab labels, matched to mFragmentList by index.
     */
    private List<String> titles;
    /**
     * Empty after init; loadData fills it, and the pager adapter reads it by index.
     */
    private List<Fragment> mFragmentList;

    @Override
    protected void init() {
        mTvRecharging = (TextView) mRootView.findViewById(R.id.tv_recharging);
        mTabTitle = (TabLayout) mRootView.findViewById(R.id.tab_title_recharge);
        mVpContent = (ViewPager) mRootView.findViewById(R.id.vp_content_recharge);
        // Titles pair with the pages below by index.
        titles = new ArrayList<>();
        titles.add(getString(R.string.orderlist_all));
        titles.add(getString(R.string.orderlist_accepting));
        titles.add(getString(R.string.orderlist_paying));
        titles.add(getString(R.string.orderlist_comfirming));
        titles.add(getString(R.string.orderlist_finish));
        // Pages are created in loadData, not here, so they receive the dateType set in between.
        mFragmentList = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        // Status codes by tab position: 0, 2, 3, 4, 1.
        int[] types = {0, 2, 3, 4, 1};
        for (int type : types) {
            // Each page gets its status code and the current dateType before the pager ever sees
            // it.
            CsReChargeItemFragment fragment = new CsReChargeItemFragment();
            fragment.setType(type, dateType);
            mFragmentList.add(fragment);
        }
        // Keeps two pages on each side of the current one alive, so moving to a nearby tab does
        // not recreate it.
        mVpContent.setOffscreenPageLimit(2);
        // getChildFragmentManager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        mVpContent.setAdapter(new BaseTabFragmentAdapter(getChildFragmentManager(), mFragmentList, titles));
        // Creates the tabs from the pager and keeps tab taps and swipes in step.
        mTabTitle.setupWithViewPager(mVpContent);
    }

    @Override
    protected void lifeCycleMethod() {
        super.lifeCycleMethod();
        // Type 2 carries the recharge amount in progress; empty shows "0".
        RxBus.getInstance().toObservable(CommonRxEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(this.<CommonRxEvent>bindToLifecycle()).subscribe(new Action1<CommonRxEvent>() {
            @Override
            public void call(CommonRxEvent commonRxEvent) {
                // observeOn delivers events on the main thread until bindToLifecycle ends the
                // subscription. The null check skips events that arrive before init has found the
                // label.
                if (commonRxEvent.getType() == 2 && mTvRecharging != null) {
                    mTvRecharging.setText(TextUtils.isEmpty(commonRxEvent.getString()) ? "0" : commonRxEvent.getString());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cs_recharge;
    }

    /**
     * Must be called before loadData, because pages read dateType only when they are created.
     */
    public void setdateType(int dateType) {
        this.dateType = dateType;
    }
}
